/*
 * Keeps one Matrix that maps the drawable onto the view. fitImage resets it to the fitted scale
 * whenever the picture or the view's size changes, the scale detector multiplies it around the
 * pinch focus, and single-finger moves translate it. Every change ends in keepInBounds, which
 * corrects the translation and is the only place that hands the matrix to the view. The zoom field
 * tracks scale relative to the fitted scale, so the 1 to MAX_ZOOM clamp is applied to it and not
 * to the matrix.
 */
package com.bralevex.world.bgremover.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Full-screen picture viewer: the picture is fitted and centred, two fingers pinch it between its
 * fitted size and four times that, and one finger drags a zoomed picture. It never leaves a gap at
 * an edge while it is larger than the view, and stays centred on an axis where it is smaller.
 */
public class TouchImageView extends ImageView {
    /**
     * Measured against the fitted scale, not against the picture's own pixels.
     */
    public static final float MAX_ZOOM = 4f;

    public final Matrix imageMatrix = new Matrix();
    public float zoom = 1f;
    public float lastX, lastY;
    public final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With MATRIX, the view draws the drawable through whatever matrix setImageMatrix last
        // gave it.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Only the ratio actually applied goes into the matrix: at zoom 4 a pinch factor
                // of 1.2 gives newZoom 4 and factor 1, so the matrix is left unchanged.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Fits the whole picture in the view, centred, and resets the zoom. */
    public void fitImage() {
        Drawable drawable = getDrawable();
        // Also reached from ImageView's constructor (android:src), while the view has no size yet.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        imageMatrix.setScale(scale, scale);
        zoom = 1f;
        // setScale clears any translation, leaving the picture at the top-left; this call centres
        // it. Example: a 200 x 100 drawable in a 400 x 400 view gets scale 2, covers 400 x 200,
        // and is shifted down by (400 - 200) / 2 = 100.
        keepInBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is already current when ACTION_MOVE
        // is handled below.
        scaleDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on dragging with a finger that stays down.
                index = index == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger outside a pinch, but lastX/lastY are updated either
                // way so the next drag step does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInBounds();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }

    /** Shifts the picture back so no gap shows at an edge, centring it on an axis where it is smaller. */
    public void keepInBounds() {
        Drawable drawable = getDrawable();
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        imageMatrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(imageMatrix);
    }

    /**
     * Translation needed on one axis. A span of 0..200 in a 300 view fits, so it moves by (300 -
     * 200) / 2 - 0 = 50. A larger span of 20..520 has a gap at its start, so it moves by -20. A
     * span of -300..250 leaves a gap at its end, so it moves by 300 - 250 = 50. A span of -50..350
     * covers the view, so it moves by 0.
     */
    public static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
