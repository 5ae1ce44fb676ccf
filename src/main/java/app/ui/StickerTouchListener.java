/*
 * Turns touch events on a view into translation, scale and rotation changes. Every event first
 * goes to gestureDetector when one is set. lastX/lastY hold the last anchor in screen coordinates,
 * a single finger's position or the two-finger midpoint, and each move adds the anchor's shift to
 * the view's translation. Scale and rotation are worked out from a snapshot taken when the second
 * finger lands, not added step by step.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves, scales and rotates the touched view: one finger drags it, two fingers pinch and turn it.
 * Each flag switches one of the three off. The callback hears the first touch and the last release.
 */
public class StickerTouchListener implements View.OnTouchListener {
    public boolean isRotateEnabled = false;
    public boolean isTranslateEnabled = true;
    public boolean isScaleEnabled = true;
    public float minimumScale = 0.5f;
    public GestureDetector gestureDetector;
    public TouchCallback touchCallback;

    private static final float MAXIMUM_SCALE = 10.0f;
    /**
     * The start values are the snapshot from the second finger's landing; lastX/lastY are the
     * previous anchor in screen pixels.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    public interface TouchCallback {
        void onTouchCallback(View view);

        void onTouchUpCallback(View view);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // Raw (screen) coordinates do not move with the view, so the deltas stay steady.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (touchCallback != null) {
                    touchCallback.onTouchCallback(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third leaves the snapshot as it is. The
                // anchor moves to the midpoint so the drag does not jump.
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                    lastX = midX(event);
                    lastY = midY(event);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getPointerCount() > 1 ? midX(event) : event.getRawX();
                float y = event.getPointerCount() > 1 ? midY(event) : event.getRawY();
                if (event.getPointerCount() > 1) {
                    if (isScaleEnabled && startDistance > 0) {
                        // Scale follows the finger spread against the snapshot; e.g. startScale 1
                        // with fingers 200 px apart moving to 300 gives 1.5, held within
                        // minimumScale..10.
                        float scale = Math.max(minimumScale, Math.min(MAXIMUM_SCALE, startScale * distance(event) / startDistance));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    if (isRotateEnabled) {
                        // Adds how far the line from pointer 0 to pointer 1 has turned since the
                        // snapshot.
                        view.setRotation(startRotation + angle(event) - startAngle);
                    }
                }
                if (isTranslateEnabled) {
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The finger that stays down goes on dragging from where it is.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                // If index 0 lifts, pointer 1 is the one that stays, otherwise pointer 0.
                lastX = rawX(event, stay);
                lastY = rawY(event, stay);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchCallback != null) {
                    touchCallback.onTouchUpCallback(view);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    // A pointer's screen position; MotionEvent.getRawX(int) needs API 29.
    private static float rawX(MotionEvent e, int pointer) {
        // getRawX minus getX is the offset between pointer 0's screen and view positions; added to
        // another pointer's view x it gives that pointer's screen x.
        return e.getX(pointer) + e.getRawX() - e.getX();
    }

    private static float rawY(MotionEvent e, int pointer) {
        return e.getY(pointer) + e.getRawY() - e.getY();
    }

    private static float midX(MotionEvent e) {
        return (rawX(e, 0) + rawX(e, 1)) / 2f;
    }

    private static float midY(MotionEvent e) {
        return (rawY(e, 0) + rawY(e, 1)) / 2f;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(rawX(e, 0) - rawX(e, 1), rawY(e, 0) - rawY(e, 1));
    }

    private static float angle(MotionEvent e) {
        // Degrees in -180..180 of the line from pointer 0 to pointer 1.
        return (float) Math.toDegrees(Math.atan2(rawY(e, 1) - rawY(e, 0), rawX(e, 1) - rawX(e, 0)));
    }
}
