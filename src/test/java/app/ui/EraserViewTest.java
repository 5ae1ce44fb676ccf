package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each tool on a 100x100 picture: white, with a red square 30..69 in the middle. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserViewTest {
    private EraserView view;
    private final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int x = 30; x < 70; x++) for (int y = 30; y < 70; y++) picture.setPixel(x, y, Color.RED);
        for (int y = 0; y < 100; y++) picture.setPixel(99, y, Color.rgb(215, 215, 215));
        view = new EraserView(activity);
        view.setImageBitmap(picture);
        view.setDrawingEnabled(true);
        view.setOffset(0);
        view.setRadius(10);
        view.setUndoRedoListener(new EraserView.UndoRedoListener() {
            public void updateUndoState(boolean on, int n) { events.append("u").append(on).append(n).append(' '); }
            public void updateRedoState(boolean on, int n) { events.append("r").append(on).append(n).append(' '); }
        });
        view.setActionListener(new EraserView.ActionListener() {
            public void onStart(int s) { }
            public void onFinish(int a) { events.append("f").append(a).append(' '); }
        });
    }

    private void drag(int mode, float... xy) {
        view.setMODE(mode);
        int n = xy.length / 2;
        for (int i = 0; i < n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, xy[2 * i], xy[2 * i + 1], 0));
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[2 * n - 2], xy[2 * n - 1], 0));
    }

    private int alpha(int x, int y) {
        return Color.alpha(view.getFinalBitmap().getPixel(x, y));
    }

    @Test
    public void autoRemovesTheTouchedColourAndLeavesTheShape() {
        drag(2, 5, 5);
        assertEquals(0, alpha(5, 5));
        assertEquals(0, alpha(90, 10));
        assertEquals(255, alpha(50, 50));
        assertEquals(255, alpha(99, 50)); // grey 215 is past threshold 30
        assertEquals("utrue1 rfalse0 f2 ", events.toString());
    }

    @Test
    public void thresholdRedoesTheLastAuto() throws Exception {
        drag(2, 5, 5);
        view.setThreshold(45);
        view.processing = true;
        view.new ThresholdTask(EraserView.thresholdMode).execute().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, alpha(99, 50));
        assertEquals(255, alpha(50, 50));
        assertEquals(false, view.processing);
    }

    @Test
    public void eraseClearsACircleOffsetAboveTheFinger() {
        view.setOffset(20);
        drag(1, 50, 70);
        assertEquals(0, alpha(50, 50));
        assertEquals(0, alpha(57, 50));
        assertEquals(255, alpha(50, 65)); // under the finger
        assertEquals(255, alpha(58, 58)); // outside the circle
    }

    @Test
    public void squareBrushClearsTheCorners() {
        view.circleBrush = false;
        drag(1, 50, 50, 50, 60);
        assertEquals(0, alpha(58, 58));
        assertEquals(0, alpha(50, 68));
    }

    @Test
    public void zoomShrinksTheBrush() {
        view.setZoom(2f);
        drag(1, 50, 50);
        assertEquals(0, alpha(50, 54));
        assertEquals(255, alpha(50, 57));
    }

    @Test
    public void restorePaintsTheOriginalBack() {
        drag(1, 50, 50);
        drag(4, 50, 50);
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(50, 50));
        assertEquals("utrue1 rfalse0 f1 utrue2 rfalse0 f4 ", events.toString());
    }

    @Test
    public void lassoCutsInsideOrOutside() {
        drag(3, 20, 20, 80, 20, 80, 80, 20, 80);
        assertEquals(255, alpha(50, 50));
        view.setInsideCut(true);
        assertEquals(0, alpha(50, 50));
        assertEquals(255, alpha(5, 5));
        drag(3, 10, 10, 90, 10, 90, 90, 10, 90);
        view.setInsideCut(false);
        assertEquals(0, alpha(5, 5));
        assertEquals(255, alpha(15, 15));
        assertEquals("f5 utrue1 rfalse0 f3 f5 utrue2 rfalse0 f3 ", events.toString());
    }

    @Test
    public void undoReplaysTheEarlierStepsOnly() {
        drag(1, 20, 20);
        drag(1, 80, 80);
        view.setImageBitmap(view.baseBitmap);
        view.currentIndex--;
        view.applyStep();
        assertEquals(0, alpha(20, 20));
        assertEquals(255, alpha(80, 80));
        drag(2, 5, 95); // a new step drops the redo tail
        assertEquals(2, view.history.size());
    }
}
