/*
 * Renders a text sticker and its edit corners inside a FrameLayout. setTextInfo copies a
 * TextInfo's box, position, rotation and typeface onto the view. onDraw paints background, fitted
 * text and border from that same object, and getTextInfo writes the live position and rotation
 * back into it. The corner ImageViews are shown only while borderVisible is true, and each finger
 * release turns them on. setTextInfo must run before getTextInfo, since textInfo starts null.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralevex.world.bgremover.R;

/**
 * A text sticker: draws its TextInfo (font, colour and alpha, shadow, background) fitted to its
 * box. A touch shows its border with a delete corner and an edit corner; edit goes to
 * textStickerListener. Moving, scaling and rotating are left to the touch listener set on it.
 */
public class StickerTextView extends FrameLayout {

    public interface TextStickerListener {
        void onEditText(View view);
    }

    public TextStickerListener textStickerListener;
    public TextInfo textInfo;
    public boolean borderVisible;
    public ImageView deleteView, editView;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerTextView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this the text and border would never be
        // painted.
        setWillNotDraw(false);
        // 24 dp in pixels, e.g. 48 px at density 2, used for both corner icons.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_delete);
        addView(deleteView, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_in);
                // Animates the whole sticker with scale_zoom_in, its listener an
                // AnimationEndRemover given this view and its current parent.
                animation.setAnimationListener(new AnimationEndRemover(StickerTextView.this, (ViewGroup) getParent()));
                startAnimation(animation);
            }
        });
        editView = new ImageView(context);
        editView.setImageResource(android.R.drawable.ic_menu_edit);
        addView(editView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so textStickerListener must be set before the edit
                // corner is tapped.
                textStickerListener.onEditText(StickerTextView.this);
            }
        });
        setBorderVisibility(false);
    }

    public void setTextInfo(TextInfo info) {
        this.textInfo = info;
        // RelativeLayout params, so the sticker expects a RelativeLayout parent; the box is the
        // stored width and height in pixels.
        setLayoutParams(new RelativeLayout.LayoutParams(info.width, info.height));
        setX(info.posX);
        setY(info.posY);
        setRotation(info.rotation);
        Typeface typeface = Typeface.DEFAULT;
        // Null, empty and "default" keep the system typeface, as the font pager's first entry
        // does; any other name is read as an asset path, and a failed load also leaves the
        // default.
        if (info.fontName != null && !info.fontName.equals("") && !info.fontName.equals("default")) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), info.fontName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        paint.setTypeface(typeface);
        invalidate();
    }

    /** The info with the sticker's current position and rotation. */
    public TextInfo getTextInfo() {
        // getX and getY include translation, so drags made through setTranslationX/Y are picked
        // up; the same object is updated and returned.
        textInfo.posX = getX();
        textInfo.posY = getY();
        textInfo.rotation = getRotation();
        return textInfo;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        deleteView.setVisibility(visible ? VISIBLE : GONE);
        editView.setVisibility(visible ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        // after the touch listener's callbacks, which clear every border first
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setBorderVisibility(true);
        }
        return handled;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textInfo == null) {
            return;
        }
        int w = getWidth(), h = getHeight();
        // A bgColor of 0 means no background; bgAlpha is applied as is, 0..255.
        if (textInfo.bgColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.clearShadowLayer();
            paint.setColor(textInfo.bgColor);
            // setColor replaces the paint's alpha with the colour's own, so alpha must be set
            // after it.
            paint.setAlpha(textInfo.bgAlpha);
            canvas.drawRect(0, 0, w, h, paint);
        }
        String text = textInfo.text == null ? "" : textInfo.text;
        if (text.length() > 0) {
            float pad = h / 8f;
            paint.setTextSize(100f);
            // Text is measured at 100 px and scaled linearly to fill the padded width; e.g. w 400,
            // h 160: pad 20, a 500 px measure gives 100*360/500 = 72. max(1f) keeps the divisor
            // above zero.
            float size = 100f * (w - 2 * pad) / Math.max(1f, paint.measureText(text));
            // The height cap, here (160-40)*0.7 = 84, stops short text growing taller than the
            // box; the smaller wins, 72.
            paint.setTextSize(Math.min(size, (h - 2 * pad) * 0.7f));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            // A zero radius would drop the shadow layer, so at least 0.1 is used, with a
            // transparent colour when shadowProg is 0.
            paint.setShadowLayer(Math.max(0.1f, textInfo.shadowProg), 0f, 0f, textInfo.shadowProg > 0 ? textInfo.shadowColor : Color.TRANSPARENT);
            // Colour before alpha, since setColor overwrites alpha; e.g. textAlpha 50 gives
            // 50*255/100 = 127.
            paint.setColor(textInfo.textColor);
            // the text alpha bar runs 0..100
            paint.setAlpha(Math.min(255, textInfo.textAlpha * 255 / 100));
            // ascent is negative, so subtracting the mean of descent and ascent centres the glyphs
            // on h/2.
            float baseline = h / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, w / 2f, baseline, paint);
            paint.clearShadowLayer();
        }
        if (borderVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(Color.WHITE);
            // Inset by half the 2 px stroke so the whole line stays inside the view.
            canvas.drawRect(1, 1, w - 1, h - 1, paint);
        }
    }
}
