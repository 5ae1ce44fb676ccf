/*
 * Consumes every touch by returning true, so the view's own touch and click handling never runs;
 * the listener holds no state, so the one INSTANCE can be shared.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener
{
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
