/*
 * Builds a sticker as a frame of three children: the picture inset by 12 dp, a white outline inset
 * by half that, and a delete icon in the top-start corner that removes the sticker from its
 * parent. onTouchEvent drives everything. The first finger down raises the sticker, shows its
 * outline and reports to touchListener. One finger then moves it by raw screen deltas, and a
 * second finger switches to scaling by the distance between the two. The outline is not hidden
 * when the touch ends.
 */
package app.ui.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * An image sticker from the sticker strip. It moves with one finger and scales with two, tells
 * touchListener when a touch starts and ends, and shows its border with a delete corner while
 * it is the one touched.
 */
public class StickerView extends FrameLayout {

    public interface StickerTouchListener {
        void onTouchDown(View view);

        void onTouchUp(View view);
    }

    public int viewWidth, viewHeight, drawableRes;
    public float rotationAngle;
    public ImageView imageView;
    public View borderView;
    public ImageView deleteView;
    public boolean bordersHidden;
    public StickerTouchListener touchListener;
    /**
     * lastX and lastY are the raw screen coordinates of the previous move. startDistance and
     * startScale are taken when the second finger lands and are the base for every later pinch
     * step.
     */
    public float lastX, lastY, startDistance, startScale;

    public StickerView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.setMargins(pad, pad, pad, pad);
        addView(imageView, imageParams);
        borderView = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, Color.WHITE);
        borderView.setBackground(border);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        addView(borderView, borderParams);
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_delete);
        // Twice the padding, so the icon covers the outline's top-start corner.
        addView(deleteView, new LayoutParams(2 * pad, 2 * pad, Gravity.TOP | Gravity.START));
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        setBorderVisibility(false);
    }

    public void setBgDrawable(int resId) {
        imageView.setImageResource(resId);
    }

    public void setBorderVisibility(boolean visible) {
        bordersHidden = !visible;
        borderView.setVisibility(visible ? VISIBLE : GONE);
        deleteView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchListener.onTouchDown(this);
                // Brings the sticker to the top of its siblings, so it draws and takes touches
                // above them.
                bringToFront();
                setBorderVisibility(true);
                // Raw coordinates are used because getX and getY are relative to this view, which
                // moves under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // The start scale times the ratio of current to starting finger distance: from
                    // 1.0, fingers moving from 100 px apart to 150 px give 1.5. The result never
                    // goes under 0.1, and the divisor is at least 1, so two fingers landing on one
                    // spot cannot divide by zero.
                    float scale = Math.max(0.1f, startScale * distance(event) / Math.max(1f, startDistance));
                    setScaleX(scale);
                    setScaleY(scale);
                } else {
                    setX(getX() + event.getRawX() - lastX);
                    setY(getY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                touchListener.onTouchUp(this);
                break;
        }
        return true;
    }

    // The fingers' distance in the parent's pixels: the view's own coordinates shrink as it scales.
    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * getScaleX();
    }
}
