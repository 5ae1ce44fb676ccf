/*
 * Draws a 5x1 picture into an EraserView, taps once at its first pixel in mode 2, and reads the
 * alpha of every pixel of the result to see which ones the auto erase cleared.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Auto's colour rule on exact pixels, which the screen's scaled picture blurs: a 5x1 row of white,
 * red 30 off, green 31 off, white, white.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserViewTest {

    @Test
    public void autoTakesTheJoinedPixelsWithinTheThresholdOnEveryChannel() {
        Bitmap picture = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // Pixel 1 differs from white by 30 on red only, and pixel 2 by 31 on green only, so they
        // sit on either side of the cut-off the test expects.
        picture.setPixel(1, 0, Color.rgb(225, 255, 255));
        picture.setPixel(2, 0, Color.rgb(255, 224, 255));
        EraserView view = new EraserView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setImageBitmap(picture);
        view.setDrawingEnabled(true);
        view.setOffset(0);
        view.setMODE(2);
        // The tap lands at (0.5, 0.5), inside pixel 0, which is where the expected cleared run
        // begins.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0.5f, 0.5f, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0.5f, 0.5f, 0));
        StringBuilder alphas = new StringBuilder();
        for (int x = 0; x < 5; x++) alphas.append(Color.alpha(view.getFinalBitmap().getPixel(x, 0))).append(' ');
        // The alphas show that white and the 30-off red are cleared while the 31-off green stays
        // opaque, so a difference of 30 is within the threshold and 31 is not.
        assertEquals("0 0 255 255 255 ", alphas.toString()); // the white past the green is not joined
    }
}
