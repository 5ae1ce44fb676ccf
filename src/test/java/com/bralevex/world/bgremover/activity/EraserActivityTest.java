/*
 * Robolectric tests of EraserActivity, run on a 100x80 PNG written by open. Taps and swipes are
 * given in picture pixels, and at() turns them into points of the editor's padded bitmap. swipe
 * and touch map those points through the editor's image matrix into view coordinates and call
 * onTouchEvent, and results are read back as alpha values of the editor's final bitmap. The field
 * a always holds the latest activity, so every helper acts on the screen started last. Tests cover
 * the tools, undo and redo, the background cycle, Next, leaving, the tutorial and the offline
 * banner.
 */
package com.bralevex.world.bgremover.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.bralevex.world.bgremover.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.ImageUtils;

/** The screen on a 100x80 picture: white, a red square 30..69 x 20..59, a grey (215) band 88..97. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest extends ScreenTest {
    private EraserActivity a;

    private void open(boolean tutorial) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // The tutorial flag is stored with commit, which writes before returning, so the activity
        // reads the wanted value when it starts.
        c.getSharedPreferences("MyPrefs", 0).edit().putBoolean("needForTut", tutorial).commit();
        Bitmap p = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        p.eraseColor(Color.WHITE);
        // Columns below 30 stay white. The grey band covers the full height and wins over red,
        // which fills x 30..69 and y 20..59.
        for (int x = 30; x < 100; x++) for (int y = 0; y < 80; y++) {
            if (x >= 88 && x < 98) p.setPixel(x, y, Color.rgb(215, 215, 215));
            else if (x < 70 && y >= 20 && y < 60) p.setPixel(x, y, Color.RED);
        }
        File f = new File(c.getCacheDir(), "p.png");
        // PNG keeps colours exact, so tests can compare pixels with Color.RED and Color.WHITE.
        try (FileOutputStream out = new FileOutputStream(f)) { p.compress(Bitmap.CompressFormat.PNG, 100, out); }
        start(Uri.fromFile(f));
        // The editor is built after start returns, so the tools cannot be used until editorView is
        // set.
        waitFor(() -> a.editorView != null);
        a.eraseSeekBar.setProgress(150); // offset 0: the tools work under the finger
    }

    private void start(Uri data) {
        Context c = RuntimeEnvironment.getApplication();
        a = Robolectric.buildActivity(EraserActivity.class, new Intent(c, EraserActivity.class).setData(data)).setup().get();
        // Runs everything the activity posts in its first second.
        idle(1000);
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of 10 ms real sleep, each followed by running whatever the main looper
        // has due, without moving its clock.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The editor bitmap's point of the picture's pixel (x, y), at a pixel centre. */
    private float[] at(float x, float y) {
        // The editor bitmap is the picture with pad pixels on every side, scaled by s. The point
        // is truncated and moved 0.5 onto the pixel centre, so with pad 42 and a 184-wide final
        // bitmap, s = 1 and (50, 40) becomes (92.5, 82.5).
        int pad = ImageUtils.dpToPx(a, 42);
        float s = (float) a.editorView.getFinalBitmap().getWidth() / (100 + 2 * pad);
        return new float[] {(int) ((x + pad) * s) + 0.5f, (int) ((y + pad) * s) + 0.5f};
    }

    /** Down, moves and up through the given editor bitmap points (x, y pairs). */
    private void swipe(float... b) {
        // n points give n + 1 events: a down at the first point, moves at the rest, and an up
        // repeating the last. A single point gives a down and an up in place, which is a tap.
        int n = b.length / 2;
        for (int i = 0; i <= n; i++) {
            float[] p = {b[2 * Math.min(i, n - 1)], b[2 * Math.min(i, n - 1) + 1]};
            touch(i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, p);
        }
    }

    private void touch(int action, float[] p) {
        // mapPoints rewrites p in place from bitmap to view coordinates. The event goes straight
        // to onTouchEvent, bypassing any touch listener.
        a.editorView.getImageMatrix().mapPoints(p);
        a.editorView.onTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
    }

    /** What the loupe (ShaderView) draws now. */
    private Bitmap loupe() {
        Bitmap b = Bitmap.createBitmap(a.shaderView.getWidth(), a.shaderView.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view into an off-screen bitmap so its current look can be compared with
        // sameAs.
        a.shaderView.draw(new Canvas(b));
        return b;
    }

    /** Picks the tool, then swipes through the given picture pixels. */
    private void drag(int tool, float... xy) {
        a.findViewById(tool).performClick();
        float[] b = new float[xy.length];
        // Converts each x, y pair into editor bitmap points before swiping.
        for (int i = 0; i < xy.length; i += 2) System.arraycopy(at(xy[i], xy[i + 1]), 0, b, i, 2);
        swipe(b);
    }

    private int pixel(float[] b, float dx, float dy) {
        // dx and dy are offsets in editor bitmap pixels, not picture pixels.
        return a.editorView.getFinalBitmap().getPixel((int) (b[0] + dx), (int) (b[1] + dy));
    }

    private int alpha(float x, float y) {
        return Color.alpha(pixel(at(x, y), 0, 0));
    }

    @Test
    public void importsThePictureOrLeavesOnAnUnreadableOne() throws Exception {
        open(false);
        assertEquals(100, EraserActivity.imageWidth);
        assertEquals(80, EraserActivity.imageHeight);
        assertEquals(Color.RED, pixel(at(50, 40), 0, 0));
        start(Uri.fromFile(new File("/nowhere.png")));
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoClearsTheTouchedColourAndTheThresholdBarRedoesIt() throws Exception {
        open(false);
        drag(R.id.auto_btn, 2, 2);
        // Touching white at (2, 2) also clears white far from it, at (80, 70), while red stays.
        assertEquals(0, alpha(2, 2));
        assertEquals(0, alpha(80, 70));
        assertEquals(255, alpha(50, 40));
        assertEquals(255, alpha(92, 40)); // grey is 40 off white, past threshold 30
        // An erase after the auto step, so that the later replay can be seen.
        drag(R.id.erase_btn, 50, 40);
        SeekBar bar = a.thresholdSeekBar;
        bar.setProgress(35); // threshold 45
        // setProgress does not call onStopTrackingTouch, and the redo of the auto step starts
        // there, so the listener is called by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The replay runs in the background while processing is set.
        waitFor(() -> !a.editorView.processing);
        assertEquals(0, alpha(92, 40));
        assertEquals(0, alpha(50, 40)); // the later erase step is replayed
        // The red corner far from the erased spot is untouched by both steps.
        assertEquals(255, alpha(32, 22));
    }

    @Test
    public void eraseTakesTheRadiusAndOffsetBarsAndTheBrushShape() throws Exception {
        open(false);
        a.findViewById(R.id.erase_btn).performClick();
        a.radiusSeekBar.setProgress(8); // radius 10
        a.eraseSeekBar.setProgress(170); // 20 above the finger
        float[] c = at(50, 40);
        swipe(c[0], c[1]);
        assertEquals(255, Color.alpha(pixel(c, 0, 0)));
        // With offset 20 the circle is centred 20 above the touch: 9 px to its side is cleared,
        // but 11 px is not.
        assertEquals(0, Color.alpha(pixel(c, 9, -20)));
        assertEquals(255, Color.alpha(pixel(c, 11, -20)));
        assertEquals(255, Color.alpha(pixel(c, 8, -28))); // outside the circle
        // Switches to the square brush. Swiping 30 lower puts the centre 10 below c, so (8, 18) is
        // (8, 8) from that centre: 11.3 px away, yet inside the square.
        a.brushButton.performClick();
        swipe(c[0], c[1] + 30);
        assertEquals(0, Color.alpha(pixel(c, 8, 18))); // the square's corner
        assertEquals(255, Color.alpha(pixel(c, 11, 10)));
    }

    @Test
    public void restorePaintsTheOriginalBackOverTheTintedOriginal() throws Exception {
        open(false);
        drag(R.id.erase_btn, 50, 40);
        // The overlay stays hidden while erasing and shows once restore is chosen.
        assertEquals(View.GONE, a.overlayView.getVisibility());
        drag(R.id.restore_btn, 50, 40);
        // Restore brings back the original red on the spot just erased.
        assertEquals(Color.RED, pixel(at(50, 40), 0, 0));
        assertEquals(View.VISIBLE, a.overlayView.getVisibility());
        Bitmap hidden = loupe();
        // The loupe is captured three times: before touching, on the down at (10, 10), and after
        // moving to (50, 40). The moved image differs from both, and after the up the loupe
        // matches the untouched one again.
        touch(MotionEvent.ACTION_DOWN, at(10, 10));
        Bitmap down = loupe();
        touch(MotionEvent.ACTION_MOVE, at(50, 40));
        Bitmap moved = loupe();
        assertFalse(moved.sameAs(hidden) || moved.sameAs(down));
        touch(MotionEvent.ACTION_UP, at(50, 40));
        assertTrue(loupe().sameAs(hidden));
    }

    @Test
    public void lassoCutsTheInsideOrTheOutsideOfAClosedPath() throws Exception {
        open(false);
        // A closed path alone cuts nothing; choosing inside or outside does.
        drag(R.id.lasso_btn, 20, 10, 80, 10, 80, 70, 20, 70);
        assertEquals(255, alpha(50, 40));
        a.insideCutLayout.performClick();
        // The inside cut clears the square 20..80 x 10..70 and keeps (5, 5), which lies outside
        // it.
        assertEquals(0, alpha(50, 40));
        assertEquals(255, alpha(5, 5));
        drag(R.id.lasso_btn, 10, 5, 90, 5, 90, 75, 10, 75);
        // The outside cut of a bigger path clears the border, (5, 5) included, and keeps (15, 15),
        // which the first cut left alone.
        a.outsideCutLayout.performClick();
        assertEquals(0, alpha(5, 5));
        assertEquals(255, alpha(15, 15));
        drag(R.id.lasso_btn, 15, 15); // a tap closes no path: nothing to cut
        a.outsideCutLayout.performClick();
        assertEquals(255, alpha(15, 15));
        // Only the two real cuts count as steps; the tap added none.
        assertEquals("2", a.undoText.getText().toString());
    }

    @Test
    public void zoomPinchScalesTheEditorAndTheBrushTakesThatScale() throws Exception {
        open(false);
        a.findViewById(R.id.zoom_btn).performClick();
        View.OnTouchListener zoom = shadowOf(a.mainLayout).getOnTouchListener();
        // The first finger goes down at x 100 and the second at 200, a 100 px span. Moving the
        // second to 300 doubles the span, hence scale 2, and shifts the midpoint from 150 to 200,
        // the 50 asserted as translation.
        zoom.onTouch(a.mainLayout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The pointer index 1 sits in the action bits above ACTION_POINTER_INDEX_SHIFT.
        zoom.onTouch(a.mainLayout, two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        zoom.onTouch(a.mainLayout, two(MotionEvent.ACTION_MOVE, 300));
        assertEquals(2f, a.mainLayout.getScaleX(), 0.01f);
        assertEquals(50f, a.mainLayout.getTranslationX(), 0.01f);
        drag(R.id.erase_btn, 50, 40); // radius 20 at scale 2
        // In editor bitmap pixels the cut reaches 9 px from the centre but not 11.
        assertEquals(0, Color.alpha(pixel(at(50, 40), 9, 0)));
        assertEquals(255, Color.alpha(pixel(at(50, 40), 11, 0)));
    }

    /**
     * A two-finger event: pointer 0 is held at (100, 100), and pointer 1, with id 1, sits at (x2,
     * 100).
     */
    private static MotionEvent two(int action, float x2) {
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pp[1].id = 1;
        pc[0].x = 100; pc[0].y = 100; pc[1].x = x2; pc[1].y = 100;
        return MotionEvent.obtain(0, 0, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void undoAndRedoReplayTheStepsAndANewStepDropsTheRedoTail() throws Exception {
        open(false);
        drag(R.id.erase_btn, 50, 40);
        drag(R.id.erase_btn, 10, 10);
        a.undoButton.performClick();
        // Undo replays the remaining steps in the background, so the test waits for (10, 10) to be
        // opaque again; the erase at (50, 40) stays.
        waitFor(() -> alpha(10, 10) == 255);
        assertEquals(0, alpha(50, 40));
        assertEquals("1", a.undoText.getText().toString());
        assertEquals("1", a.redoText.getText().toString());
        a.redoButton.performClick();
        waitFor(() -> alpha(10, 10) == 0);
        // Once the single undone step is redone, nothing is left to redo.
        assertFalse(a.redoButton.isEnabled());
        a.undoButton.performClick();
        waitFor(() -> a.redoButton.isEnabled());
        drag(R.id.erase_btn, 90, 70);
        // A new step after an undo drops the redo tail. Redo turns off, the undo count is the
        // first erase plus the new one, and (10, 10) stays restored.
        assertFalse(a.redoButton.isEnabled());
        assertEquals("2", a.undoText.getText().toString());
        assertEquals(255, alpha(10, 10));
    }

    @Test
    public void patternButtonCyclesTheFiveBackgrounds() throws Exception {
        open(false);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            a.bgButton.performClick();
            // backgroundIndex is static. Five clicks read 2, 3, 4, 5, 1, so it wraps from 5 to 1
            // and starts at 1.
            order.append(EraserActivity.backgroundIndex);
        }
        assertEquals("23451", order.toString());
    }

    @Test
    public void nextDropsThePaddingAndOpensSmoothAtOnceOfflineOrAfterTheAd() throws Exception {
        open(false);
        drag(R.id.erase_btn, 50, 40);
        online(false);
        shadowOf(a).clickMenuItem(R.id.m_next);
        // Offline, Next starts SmoothActivity at once. finalBitmap is 100 wide, so the padding is
        // gone; the erased spot is clear and the corner white.
        assertEquals(100, EraserActivity.finalBitmap.getWidth());
        assertEquals(0, Color.alpha(EraserActivity.finalBitmap.getPixel(50, 40)));
        assertEquals(Color.WHITE, EraserActivity.finalBitmap.getPixel(3, 3));
        assertEquals(SmoothActivity.class.getName(), next(a));
        online(true);
        shadowOf(a).clickMenuItem(R.id.m_next);
        // Online, the ad progress dialog shows first, and no activity starts until a second of
        // looper time has passed.
        assertTrue(a.adProgressDialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(1000);
        assertEquals(SmoothActivity.class.getName(), next(a));
        assertFalse(a.adProgressDialog.isShowing());
    }

    @Test
    public void nextBeforeTheEditorIsBuiltIsIgnored() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putBoolean("needForTut", false).commit();
        // No data Uri is given, so the editor is never built and Next must do nothing.
        a = Robolectric.buildActivity(EraserActivity.class).setup().get();
        shadowOf(a).clickMenuItem(R.id.m_next);
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        open(false);
        a.onBackPressed();
        // cv_yes in the leave dialog confirms leaving.
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tutorialLeadsThroughEveryToolAndTurnsItselfOff() throws Exception {
        open(true);
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes).performClick(); // continue
        assertFalse(a.isFinishing());
        // Each tutorial step enables the next tool: the up button shows its row, auto enables
        // lasso, the lasso path shows the instruction, inside cut enables erase, erase enables
        // restore, and restore enables zoom.
        a.upButton.performClick();
        assertEquals(View.VISIBLE, a.upButtonsLayout.getVisibility());
        drag(R.id.auto_btn, 2, 2);
        assertTrue(a.lassoButton.isEnabled());
        drag(R.id.lasso_btn, 10, 10, 90, 10, 90, 70, 10, 70);
        assertEquals(View.VISIBLE, a.instructionLayout.getVisibility());
        a.insideCutLayout.performClick();
        assertTrue(a.eraseButton.isEnabled());
        drag(R.id.erase_btn, 95, 75);
        assertTrue(a.restoreButton.isEnabled());
        drag(R.id.restore_btn, 50, 40);
        assertTrue(a.zoomButton.isEnabled());
        a.zoomButton.performClick();
        View.OnTouchListener zoom = shadowOf(a.mainLayout).getOnTouchListener();
        // A zoom tap ends the tutorial with a dialog whose OK turns needForTut off and finishes
        // the screen.
        zoom.onTouch(a.mainLayout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        zoom.onTouch(a.mainLayout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_ok).performClick();
        assertFalse(a.preferences.getBoolean("needForTut", true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineBannerIsTriedOnceMoreThenNoMore() {
        online(false);
        // An unreadable Uri still gives the ad slot its two children while offline.
        start(Uri.parse("file:///none.png"));
        assertEquals(2, banners(a));
    }
}
