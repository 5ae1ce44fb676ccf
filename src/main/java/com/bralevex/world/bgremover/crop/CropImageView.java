/*
 * Two rectangles carry the state: cropRect in bitmap pixels, changed only by the reset and drag
 * methods, and imageRect in view pixels, recomputed before every draw and touch. onTouchEvent
 * turns each touch into bitmap pixels and handleAt picks the grabbed handle on down. Moves then go
 * to moveBy, resizeFree or resizeFixed, and each keeps the frame inside the bitmap and no smaller
 * than min.
 */
package com.bralevex.world.bgremover.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted and centred with a crop frame over it; outside the frame is dimmed.
 * Dragging a corner or an edge resizes the frame, dragging inside moves it; with a fixed aspect
 * ratio the frame keeps that ratio. The frame is kept in pixels of the bitmap, so
 * getActualCropRect does not depend on the size the bitmap is shown at.
 */
public class CropImageView extends View {

    /**
     * Bit flags, so a corner is two edges at once; for example LEFT | TOP is 6. MOVE is used only
     * when no edge is hit.
     */
    private static final int NONE = 0, MOVE = 1, LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;

    private Bitmap bitmap;
    private final RectF cropRect = new RectF();
    private final RectF imageRect = new RectF();
    private boolean fixedAspectRatio;
    private int aspectX = 1, aspectY = 1;
    private int touchMode = NONE;
    private float lastX, lastY;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Given in dp and turned into view pixels here. They are divided by the display scale whenever
     * they are compared with bitmap pixels.
     */
    private final float touchRadius, minSize, cornerLength;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 40 * density;
        cornerLength = 16 * density;
        dimPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(1.5f * density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setStrokeWidth(3 * density);
    }

    /** A null bitmap clears the view. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap always gets a fresh frame, so a frame from the previous picture is never
        // carried over.
        resetCropRect();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) {
            resetCropRect();
        }
        invalidate();
    }

    /** Width x to height y; with a fixed ratio the frame becomes the largest one of it, centred. */
    public void setAspectRatio(int x, int y) {
        // y must not be zero, since the ratio is x divided by y.
        aspectX = x;
        aspectY = y;
        if (fixedAspectRatio) {
            resetCropRect();
        }
        invalidate();
    }

    /** The frame in pixels of the bitmap given to setImageBitmap, inside it and never empty. */
    public Rect getActualCropRect() {
        Bitmap bm = bitmap;
        if (bm == null) {
            return new Rect();
        }
        int w = bm.getWidth(), h = bm.getHeight();
        // Rounding can land on a bitmap edge or make the frame zero-sized, so each side is
        // clamped. For a 100 x 80 bitmap and frame (-0.4, 10.2, 100.3, 10.4): left is 0, top 10,
        // right 100, and bottom rounds to 10 but is raised to 11, one pixel below top.
        int left = clamp(Math.round(cropRect.left), 0, w - 1);
        int top = clamp(Math.round(cropRect.top), 0, h - 1);
        int right = clamp(Math.round(cropRect.right), left + 1, w);
        int bottom = clamp(Math.round(cropRect.bottom), top + 1, h);
        return new Rect(left, top, right, bottom);
    }

    /** Width of the space getActualCropRect measures in: the bitmap's width. */
    public int getBitmapWidth() {
        Bitmap bm = bitmap;
        return bm == null ? 0 : bm.getWidth();
    }

    public int getBitmapHeight() {
        Bitmap bm = bitmap;
        return bm == null ? 0 : bm.getHeight();
    }

    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (fixedAspectRatio) {
            // For a 400 x 300 bitmap at 16:9, the full width gives height 225, which fits, so the
            // frame is (0, 37.5, 400, 262.5). At 1:1 the height of 400 is too tall, so the frame
            // becomes 300 x 300 at (50, 0, 350, 300).
            float ratio = (float) aspectX / aspectY;
            float cw = w, ch = w / ratio;
            if (ch > h) {
                ch = h;
                cw = h * ratio;
            }
            cropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        } else {
            cropRect.set(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f);
        }
    }

    private void updateImageRect() {
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Fit-centre: a 1000 x 500 area with a 400 x 300 bitmap gives scale min(2.5, 1.67) = 1.67,
        // so the bitmap is drawn about 667 x 500, starting about 167 px from the left.
        float scale = Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        float dw = bitmap.getWidth() * scale, dh = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (vw - dw) / 2, top = getPaddingTop() + (vh - dh) / 2;
        imageRect.set(left, top, left + dw, top + dh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateImageRect();
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        float scale = imageRect.width() / bitmap.getWidth();
        RectF frame = new RectF(imageRect.left + cropRect.left * scale, imageRect.top + cropRect.top * scale,
                imageRect.left + cropRect.right * scale, imageRect.top + cropRect.bottom * scale);
        // The top and bottom strips span the full width, while the side strips cover only the
        // frame's height, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dimPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
        // Corner marks are capped at half the frame's smaller side, so they never cross on a small
        // frame.
        float corner = Math.min(cornerLength, Math.min(frame.width(), frame.height()) / 2);
        canvas.drawLine(frame.left, frame.top, frame.left + corner, frame.top, cornerPaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + corner, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right - corner, frame.top, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + corner, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + corner, frame.bottom, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - corner, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - corner, frame.bottom, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - corner, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        updateImageRect();
        float scale = imageRect.width() / bitmap.getWidth();
        float x = (event.getX() - imageRect.left) / scale;
        float y = (event.getY() - imageRect.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The grab radius is divided by scale so it stays the same size on screen whatever
                // the bitmap's size.
                touchMode = handleAt(x, y, touchRadius / scale);
                lastX = x;
                lastY = y;
                if (touchMode == NONE) {
                    // Returning false on a miss gives the gesture back to the parent, and this
                    // view gets no more events from it.
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (touchMode != NONE) {
                    // The minimum frame side in bitmap pixels, but never more than the bitmap's
                    // smaller side, so a tiny bitmap still allows a legal frame.
                    float min = Math.min(minSize / scale, Math.min(bitmap.getWidth(), bitmap.getHeight()));
                    if (fixedAspectRatio) {
                        resizeFixed(x, y, min);
                    } else {
                        resizeFree(x, y, min);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return touchMode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int handleAt(float x, float y, float radius) {
        RectF r = cropRect;
        // A touch counts for an edge only within radius of the edge line and within the edge's
        // span widened by radius, so near a corner it catches two edges.
        boolean inX = x > r.left - radius && x < r.right + radius;
        boolean inY = y > r.top - radius && y < r.bottom + radius;
        float dl = Math.abs(x - r.left), dr = Math.abs(x - r.right);
        float dt = Math.abs(y - r.top), db = Math.abs(y - r.bottom);
        int mode = NONE;
        // When both opposite edges are within reach, the nearer one wins, and ties go to LEFT or
        // TOP. Example: frame (100, 100, 300, 200), radius 24 and touch (110, 195) give LEFT from
        // dl 10 and BOTTOM from db 5, so mode is 18.
        if (inY && dl <= radius && dl <= dr) {
            mode |= LEFT;
        } else if (inY && dr <= radius) {
            mode |= RIGHT;
        }
        if (inX && dt <= radius && dt <= db) {
            mode |= TOP;
        } else if (inX && db <= radius) {
            mode |= BOTTOM;
        }
        if (mode == NONE && r.contains(x, y)) {
            mode = MOVE;
        }
        return mode;
    }

    private void moveBy(float dx, float dy) {
        // Shortens the step so the frame stops at the bitmap's border; with left at 10, a step of
        // -30 becomes -10.
        dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
        dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    private void resizeFree(float x, float y, float min) {
        RectF r = cropRect;
        if ((touchMode & LEFT) != 0) {
            // Each dragged edge is held between the bitmap border and the opposite edge less min,
            // so the frame cannot flip or shrink below min.
            r.left = clamp(x, 0, r.right - min);
        }
        if ((touchMode & RIGHT) != 0) {
            r.right = clamp(x, r.left + min, bitmap.getWidth());
        }
        if ((touchMode & TOP) != 0) {
            r.top = clamp(y, 0, r.bottom - min);
        }
        if ((touchMode & BOTTOM) != 0) {
            r.bottom = clamp(y, r.top + min, bitmap.getHeight());
        }
    }

    /**
     * The edge or corner opposite the dragged one stays. A dragged corner follows the axis the
     * finger moved more; a dragged edge keeps the centre of the other axis.
     */
    private void resizeFixed(float x, float y, float min) {
        RectF r = cropRect;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float ratio = (float) aspectX / aspectY;
        boolean horizontal = (touchMode & (LEFT | RIGHT)) != 0, vertical = (touchMode & (TOP | BOTTOM)) != 0;
        int sx = (touchMode & LEFT) != 0 ? -1 : 1, sy = (touchMode & TOP) != 0 ? -1 : 1;
        // The anchor is the edge opposite each dragged side, and avail is the room from it to the
        // bitmap border in the drag direction.
        float ax = sx < 0 ? r.right : r.left, ay = sy < 0 ? r.bottom : r.top;
        float availX = sx > 0 ? w - ax : ax, availY = sy > 0 ? h - ay : ay;
        float cw;
        if (horizontal && vertical) {
            float wx = (x - ax) * sx, wy = (y - ay) * sy * ratio;
            // wx is the width the horizontal finger distance asks for, and wy the width the
            // vertical distance asks for through the ratio. The one further from the current width
            // wins, and a tie goes to wx.
            float want = Math.abs(wx - r.width()) >= Math.abs(wy - r.width()) ? wx : wy;
            // The lower bound keeps both width and height, which is width / ratio, at least min.
            // The upper bound keeps both inside the room left by the anchor.
            cw = fit(want, Math.max(min, min * ratio), Math.min(availX, availY * ratio));
        } else if (horizontal) {
            cw = fit((x - ax) * sx, Math.max(min, min * ratio), Math.min(availX, h * ratio));
        } else {
            // A dragged top or bottom edge fits the height first, then converts it to width.
            // Example at 2:1 on a 400 x 300 bitmap with min 40: dragging the bottom to y 150 with
            // top at 50 gives height 100, within [40, min(250, 200)], so width is 200.
            cw = fit((y - ay) * sy, Math.max(min, min / ratio), Math.min(availY, w / ratio)) * ratio;
        }
        float ch = cw / ratio;
        float left, top;
        if (horizontal) {
            left = sx > 0 ? ax : ax - cw;
        } else {
            left = clamp(r.centerX() - cw / 2, 0, w - cw);
        }
        if (vertical) {
            top = sy > 0 ? ay : ay - ch;
        } else {
            top = clamp(r.centerY() - ch / 2, 0, h - ch);
        }
        r.set(left, top, left + cw, top + ch);
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(v, hi));
    }

    /** Like clamp, but the upper bound wins when the bounds cross, so the frame stays inside. */
    private static float fit(float v, float lo, float hi) {
        return Math.min(Math.max(v, lo), hi);
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(v, hi));
    }
}
