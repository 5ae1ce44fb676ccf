/*
 * Exercises SmoothActivity under Robolectric by filling the static fields that EraserActivity
 * leaves behind: the source Uri, the image size, the cut-out bitmap and the background index.
 * setUp fills them before each build, because the activity shows that bitmap as soon as it opens.
 * Tests then drive the screen through its views, the seek bar's listener, the next menu item and
 * whichever dialog is newest. Background work is awaited with CropActivityTest.waitFor, and saved
 * files are decoded back with CropActivityTest.read to check their size and pixels.
 */
package com.bralevex.world.bgremover.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.view.MotionEvent;
import android.widget.*;

import com.bralevex.world.bgremover.R;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Bitmap drawing and getPixel real, which the alpha and colour checks
 * in the smoothing and saving tests rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmoothActivityTest {
    /**
     * The screen under test; some tests replace it with a freshly built or recreated activity.
     */
    private SmoothActivity a;
    /**
     * PNG in the app cache that EraserActivity.imageUri points at; deleting or corrupting it makes
     * saving fail, so saving evidently decodes this file again rather than reusing the shown
     * bitmap.
     */
    private File source;

    /** As the eraser leaves them: a 400x300 picture and its cut-out, opaque only in the middle. */
    @Before
    public void setUp() throws Exception {
        source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.png");
        // The full picture is plain green, so any colour read back can be traced to either it or
        // the white JPEG background.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A new ARGB_8888 bitmap starts fully transparent, and the default Paint fills opaque
        // black, so only the 200x150 block from (100,75) to (300,225) is opaque.
        Bitmap cut = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(cut).drawRect(100, 75, 300, 225, new Paint());
        EraserActivity.imageUri = Uri.fromFile(source);
        EraserActivity.imageWidth = 400;
        EraserActivity.imageHeight = 300;
        EraserActivity.finalBitmap = cut;
        EraserActivity.backgroundIndex = 1;
        a = Robolectric.buildActivity(SmoothActivity.class).setup().get();
        // Runs work the activity posted during setup (ads, image display) so the tests see a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the bitmap the main image currently shows; it fails with a ClassCastException if the
     * drawable is ever something other than a BitmapDrawable.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) a.mainImage.getDrawable()).getBitmap();
    }

    /**
     * Always targets the newest dialog, so after a click that opens the next dialog, the following
     * click lands in that one; the order of calls must follow the dialog chain.
     */
    private void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void opensWithCutOutOverPatternAndAds() {
        // assertSame checks identity: at open the eraser's bitmap is shown as is, not a copy.
        assertSame(EraserActivity.finalBitmap, shown());
        assertNotNull(a.tbgImage.getDrawable());
        // A child in the banner container means a banner view was added during setup.
        assertTrue(((RelativeLayout) a.findViewById(R.id.adView)).getChildCount() > 0);
        assertNotNull(a.interstitialAd);
    }

    @Test
    public void previewMovesWithTheFinger() {
        long t = SystemClock.uptimeMillis();
        // Down at (10,10) then move to (40,30) gives a drag of 30 by 20, which the asserts expect
        // as the image's translation from zero.
        a.mainImage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.mainImage.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30f, a.mainImage.getTranslationX(), 0.01f);
        assertEquals(20f, a.mainImage.getTranslationY(), 0.01f);
    }

    @Test
    public void smoothBarSoftensTheEdgesAndZeroRestores() throws Exception {
        SeekBar bar = a.findViewById(R.id.seekbar);
        bar.setProgress(8);
        // Setting progress alone does not smooth; the work starts when tracking stops, so the
        // listener is called by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Smoothing finishes off the main thread; the test waits until the shown bitmap is a
        // different object.
        CropActivityTest.waitFor(() -> shown() != EraserActivity.finalBitmap);
        // Pixel (101,150) is one pixel inside the cut-out's left edge, so the blur lowers its
        // alpha below 200, while the centre (200,150) stays above 240.
        assertTrue(Color.alpha(shown().getPixel(101, 150)) < 200);
        assertTrue(Color.alpha(shown().getPixel(200, 150)) > 240);
        bar.setProgress(0);
        // Progress 0 brings back the original bitmap object at once, with no wait needed.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertSame(EraserActivity.finalBitmap, shown());
    }

    @Test
    public void addBackgroundSavesPngAndOpensAddBackground() throws Exception {
        shadowOf(a).clickMenuItem(R.id.m_next);
        // The idle lets the menu's dialog load its native ad, which the child count then checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, a.nativeAdLayout.getChildCount());
        click(R.id.cv_addbg);
        // Saving runs in the background; the wait ends once an activity start is queued.
        CropActivityTest.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(AddBackgroundActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.title.endsWith(".png"));
        // A width of 400 shows that adding a background saves at the picture's full width.
        assertEquals(400, CropActivityTest.read(a.title, "image/png").getWidth());
    }

    /**
     * Walks the chain menu, format dialog, size dialog, waits for the start and returns its Intent
     * after checking that it targets ShareActivity. getNextStartedActivity removes the Intent from
     * the queue, so the next call's wait sees only its own start.
     */
    private Intent save(int format, int size) throws Exception {
        shadowOf(a).clickMenuItem(R.id.m_next);
        click(format);
        click(size);
        CropActivityTest.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void savesSizesAndTypesThenShares() throws Exception {
        Intent i = save(R.id.cv_png, R.id.cv_max);
        String path = i.getStringExtra("path");
        // Saves go to DCIM/Background Remover as Photo_ followed by digits, with the extension of
        // the chosen format.
        assertTrue(path.matches(".*/DCIM/Background Remover/Photo_\\d+\\.png"));
        assertTrue(i.getBooleanExtra("showTbg", false));
        Bitmap png = CropActivityTest.read(path, "image/png");
        assertEquals(400, png.getWidth());
        assertEquals(300, png.getHeight());
        // (5,5) lies outside the cut-out, so a PNG keeps it fully transparent.
        assertEquals(0, Color.alpha(png.getPixel(5, 5)));

        Bitmap high = CropActivityTest.read(save(R.id.cv_png, R.id.cv_high).getStringExtra("path"), "image/png");
        // cv_high gives 240x180 from the 400x300 picture, 0.6 of each side; cv_normal below also
        // gives a width of 240.
        assertEquals(240, high.getWidth());
        assertEquals(180, high.getHeight());

        i = save(R.id.cv_jpg, R.id.cv_normal);
        path = i.getStringExtra("path");
        assertTrue(path.endsWith(".jpg"));
        // showTbg is true for the PNG save and false for the JPEG save.
        assertFalse(i.getBooleanExtra("showTbg", true));
        Bitmap jpg = CropActivityTest.read(path, "image/jpeg");
        assertEquals(240, jpg.getWidth());
        // JPEG has no alpha, so the transparent corner comes out near white: red and blue both
        // above 240, where the source green would have little blue.
        assertTrue(Color.red(jpg.getPixel(3, 3)) > 240 && Color.blue(jpg.getPixel(3, 3)) > 240);
        // the watermark's blue letter, blurred by the JPEG on white
        int mark = AddBackgroundActivityTest.markPixel(jpg, a.logoLayout);
        assertTrue(Color.blue(mark) - Color.red(mark) > 50);
    }

    @Test
    public void failedSaveShowsErrorWhoseOkOffersTheSizesLeft() throws Exception {
        shadowOf(a).clickMenuItem(R.id.m_next);
        click(R.id.cv_png);
        // The newest dialog at this point is the size dialog, kept so the one shown after the
        // error can be told apart from it.
        Dialog sizes = ShadowDialog.getLatestDialog();
        // Deleting the source before a size is chosen makes this save fail.
        assertTrue(source.delete());
        click(R.id.cv_max);
        CropActivityTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cv_ok) != null);
        click(R.id.cv_ok);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(sizes, again);
        // The reopened size dialog drops the size that failed (max has no listener) and keeps the
        // others, such as high.
        assertFalse(again.findViewById(R.id.cv_max).hasOnClickListeners());
        assertTrue(again.findViewById(R.id.cv_high).hasOnClickListeners());
    }

    @Test
    public void savesOfAPictureThatNoLongerDecodesAreToldAndClosed() throws Exception {
        shadowOf(a).clickMenuItem(R.id.m_next);
        click(R.id.cv_png);
        try (FileOutputStream out = new FileOutputStream(source)) {
            // A single byte is not an image, so every later save of this picture fails to decode.
            out.write(1);
        }
        click(R.id.cv_max);
        CropActivityTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cv_ok) != null);
        shadowOf(a).clickMenuItem(R.id.m_next);
        click(R.id.cv_addbg);
        // After the failed save, choosing add background also fails; it shows a toast and starts
        // nothing.
        CropActivityTest.waitFor(() -> "Could not save the image".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aSmoothingThatFailsKeepsTheLastPicture() throws Exception {
        // A 20x15 picture is too small for the blur at progress 10, so smoothing fails.
        Bitmap cut = Bitmap.createBitmap(20, 15, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EraserActivity.finalBitmap = cut;
        a = Robolectric.buildActivity(SmoothActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar bar = a.findViewById(R.id.seekbar);
        bar.setProgress(10); // a blur of 2 x 10 does not fit in 15 pixels
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The test waits for the progress dialog to close before checking the result.
        CropActivityTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertSame(cut, shown());
        // A failed smoothing leaves both the shown image and resultBitmap on the last good bitmap.
        assertSame(cut, SmoothActivity.resultBitmap);
        save(R.id.cv_png, R.id.cv_max);
        // Saving after a failed smoothing still works and leaves resultBitmap set.
        assertNotNull(SmoothActivity.resultBitmap);
    }

    @Test
    public void reopeningWithoutSmoothingShowsTheEraserPicture() {
        // Recreating destroys the first instance; the eraser's bitmap must survive that unrecycled
        // and be shown again.
        a = Robolectric.buildActivity(SmoothActivity.class).setup().recreate().get();
        assertFalse(EraserActivity.finalBitmap.isRecycled());
        assertSame(EraserActivity.finalBitmap, shown());
    }

    @Test
    public void backLeavesTheScreen() {
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineBannerIsTriedOnceMoreThenNoMore() {
        ScreenTest.online(false);
        // With no network, the helper counts two banner attempts: the first try and one retry, and
        // no more.
        assertEquals(2, ScreenTest.banners(Robolectric.buildActivity(SmoothActivity.class).setup().get()));
    }
}
