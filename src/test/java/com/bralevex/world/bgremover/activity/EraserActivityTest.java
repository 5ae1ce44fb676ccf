package com.bralevex.world.bgremover.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bralevex.world.bgremover.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import utils.ImageUtils;

/** The screen on a 100x80 picture: white, with a red square 30..69 x 20..59. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {
    private EraserActivity a;

    private void open(boolean tutorial) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("MyPrefs", 0).edit().putBoolean("needForTut", tutorial).commit();
        Bitmap p = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        p.eraseColor(Color.WHITE);
        for (int x = 30; x < 70; x++) for (int y = 20; y < 60; y++) p.setPixel(x, y, Color.RED);
        File f = new File(c.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(f)) { p.compress(Bitmap.CompressFormat.PNG, 100, out); }
        a = Robolectric.buildActivity(EraserActivity.class, new Intent(c, EraserActivity.class).setData(Uri.fromFile(f))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> a.editorView != null);
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Editor point of the picture's pixel (x, y), mapped to view coordinates when asked. */
    private float[] at(float x, float y, boolean view) {
        int pad = ImageUtils.dpToPx(a, 42);
        float s = (float) a.editorView.getFinalBitmap().getWidth() / (100 + 2 * pad);
        float[] p = {(x + pad) * s, (y + pad) * s};
        if (view) a.editorView.getImageMatrix().mapPoints(p);
        return p;
    }

    private void drag(int tool, float... xy) {
        a.findViewById(tool).performClick();
        a.editorView.setOffset(0);
        for (int i = 0; i <= xy.length / 2; i++) {
            int k = Math.min(i, xy.length / 2 - 1);
            float[] p = at(xy[2 * k], xy[2 * k + 1], true);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length / 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            a.editorView.onTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
        }
    }

    private int alpha(float x, float y) {
        float[] p = at(x, y, false);
        return Color.alpha(a.editorView.getFinalBitmap().getPixel((int) p[0], (int) p[1]));
    }

    @Test
    public void importsUndoesRedoesAndGoesNext() throws Exception {
        open(false);
        assertEquals(100, EraserActivity.imageWidth);
        assertEquals(80, EraserActivity.imageHeight);
        drag(R.id.erase_btn, 50, 40);
        assertEquals(0, alpha(50, 40));
        assertEquals("1", a.undoText.getText().toString());
        a.undoButton.performClick();
        waitFor(() -> alpha(50, 40) == 255);
        assertEquals("0", a.undoText.getText().toString());
        assertEquals("1", a.redoText.getText().toString());
        assertTrue(a.redoButton.isEnabled());
        a.redoButton.performClick();
        waitFor(() -> alpha(50, 40) == 0);
        assertFalse(a.redoButton.isEnabled());

        shadowOf(a).clickMenuItem(R.id.m_next);
        assertEquals(100, EraserActivity.finalBitmap.getWidth());
        assertEquals(0, Color.alpha(EraserActivity.finalBitmap.getPixel(50, 40)));
        assertEquals(Color.WHITE, EraserActivity.finalBitmap.getPixel(3, 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SmoothActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zoomPinchScalesTheEditorAndPatternsCycle() throws Exception {
        open(false);
        a.findViewById(R.id.zoom_btn).performClick();
        View.OnTouchListener zoom = shadowOf(a.mainLayout).getOnTouchListener();
        zoom.onTouch(a.mainLayout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        zoom.onTouch(a.mainLayout, two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        zoom.onTouch(a.mainLayout, two(MotionEvent.ACTION_MOVE, 300));
        assertEquals(2f, a.mainLayout.getScaleX(), 0.01f);
        assertEquals(50f, a.mainLayout.getTranslationX(), 0.01f);

        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            a.bgButton.performClick();
            order.append(EraserActivity.backgroundIndex);
        }
        assertEquals("23451", order.toString());
    }

    private static MotionEvent two(int action, float x2) {
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pp[1].id = 1;
        pc[0].x = 100; pc[0].y = 100; pc[1].x = x2; pc[1].y = 100;
        return MotionEvent.obtain(0, 0, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        open(false);
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tutorialLeadsThroughEveryToolAndTurnsItselfOff() throws Exception {
        open(true);
        a.upButton.performClick();
        assertEquals(View.VISIBLE, a.upButtonsLayout.getVisibility());
        drag(R.id.auto_btn, 2, 2);
        assertEquals(0, alpha(2, 2));
        assertTrue(a.lassoButton.isEnabled());
        drag(R.id.lasso_btn, 10, 10, 90, 10, 90, 70, 10, 70);
        assertEquals(View.VISIBLE, a.instructionLayout.getVisibility());
        a.insideCutLayout.performClick();
        assertEquals(0, alpha(50, 40));
        assertTrue(a.eraseButton.isEnabled());
        drag(R.id.erase_btn, 95, 75);
        assertTrue(a.restoreButton.isEnabled());
        drag(R.id.restore_btn, 50, 40);
        assertEquals(255, alpha(50, 40));
        assertTrue(a.zoomButton.isEnabled());
        a.zoomButton.performClick();
        View.OnTouchListener zoom = shadowOf(a.mainLayout).getOnTouchListener();
        zoom.onTouch(a.mainLayout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        zoom.onTouch(a.mainLayout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Dialog end = ShadowDialog.getLatestDialog();
        end.findViewById(R.id.cv_ok).performClick();
        assertFalse(a.preferences.getBoolean("needForTut", true));
        assertTrue(a.isFinishing());
    }
}
