/*
 * Drives AddBackgroundActivity end to end with native graphics. Before each test it writes two
 * cutout PNGs into the DCIM "Background Remover" folder, reports OpenGL ES 2.0 support, starts the
 * activity and waits until the newest cutout is on the sticker canvas. Tests then click tabs,
 * dialogs and menu items, feed results back through ShadowActivity, and inspect the activity's
 * fields, the shown bitmaps and the saved file. Background work is waited for with await, and
 * saved pixels are compared with near because JPEG shifts colours slightly.
 */
package com.bralevex.world.bgremover.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevex.world.bgremover.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import app.callbacks.BackgroundColorListener;
import app.ui.*;
import app.ui.edit.StickerView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddBackgroundActivityTest {
    AddBackgroundActivity activity;

    static File dir() {
        // The fixtures and the saved photos share this folder; one test replaces it with a plain
        // file.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Background Remover");
    }

    static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static Bitmap halves(int width, int height) {
        Bitmap bitmap = picture(width, height, Color.RED);
        // Left half red, right half blue; at width 50 the blue starts at x = 25, so pixel (5, 5)
        // is red.
        for (int x = width / 2; x < width; x++) for (int y = 0; y < height; y++) bitmap.setPixel(x, y, Color.BLUE);
        return bitmap;
    }

    static File save(Bitmap bitmap, String name) throws IOException {
        dir().mkdirs();
        File file = new File(dir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension, so .png names give lossless fixtures whose colours
            // compare exactly.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static Bitmap read(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static boolean near(int color, int expected) {
        // Only bits 0 to 23 are compared, the blue, green and red channels; alpha is ignored. Each
        // channel must differ by under 40, so rgb(230, 20, 20) is near Color.RED but rgb(200, 0,
        // 0) is not.
        for (int shift = 0; shift < 24; shift += 8) if (Math.abs((color >> shift & 255) - (expected >> shift & 255)) >= 40) return false;
        return true;
    }

    /** Runs the main looper (clock included) until the workers' results are in. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds: each sleeps 10 ms of real time so worker threads can progress, then
        // advances the main looper 100 ms so posted results run. The final assert fails the test
        // if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the item view the RecyclerView laid out for position (in its scroller's row). */
    static void tap(RecyclerView recycler, int position) {
        ((ViewGroup) ((ViewGroup) recycler.getChildAt(0)).getChildAt(0)).getChildAt(position).performClick();
    }

    /** A pixel on the stem of the watermark's first letter, 4 dp padding in from its box at the bottom right. */
    static int markPixel(Bitmap saved, View logo) {
        return saved.getPixel(saved.getWidth() - logo.getWidth() + 5, saved.getHeight() - logo.getHeight() / 2);
    }

    static void touch(View view, int action, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10, 10, 0));
    }

    static Bitmap shown(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    @Before
    public void openWithTwoCutouts() throws Exception {
        // The modification times make cut2 the newer file, the cutout expected on the canvas at
        // start.
        save(picture(30, 30, Color.GREEN), "cut1.png").setLastModified(1000000L);
        save(halves(50, 40), "cut2.png").setLastModified(2000000L);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // 0x20000 encodes major version 2, minor 0 in reqGlEsVersion, and it must be set before
        // the activity is built.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gles2);
        activity = Robolectric.buildActivity(AddBackgroundActivity.class).setup().get();
        await(() -> activity.stickerCanvas.getChildCount() == 1);
    }

    ProcessingImageView sticker(int index) {
        return (ProcessingImageView) activity.stickerCanvas.getChildAt(index);
    }

    @Test
    public void opensWithABackgroundAndTheNewestCutout() {
        assertNotNull(shown(activity.mainImageView));
        // Width 50 identifies cut2, the newer fixture.
        assertEquals(50, sticker(0).getOrgBit().getWidth());
    }

    @Test
    public void cutoutTabImportsTheTappedCutout() throws Exception {
        activity.findViewById(R.id.btn_cutout).performClick();
        assertEquals(View.VISIBLE, activity.cutoutRecycler.getVisibility());
        // Both fixtures are listed; tapping position 1 brings in the 30-wide cut1, so the list
        // runs newest first.
        assertEquals(2, activity.cutoutImageAdapter.getItemCount());
        tap(activity.cutoutRecycler, 1);
        await(() -> activity.stickerCanvas.getChildCount() == 2);
        assertEquals(30, sticker(1).getOrgBit().getWidth());
    }

    @Test
    public void backgroundTabSetsTheBackgroundAndSizesTheCanvas() {
        tap(activity.defaultFacesRecycler, 2);
        Bitmap background = activity.backgroundBitmap;
        assertSame(background, shown(activity.mainImageView));
        // The canvas layout takes the background's pixel size as its width and height.
        assertEquals(background.getWidth(), activity.canvasLayout.getLayoutParams().width);
        assertEquals(background.getHeight(), activity.canvasLayout.getLayoutParams().height);
    }

    @Test
    public void colourPickerFillsTheCanvas() {
        activity.colorButton.performClick();
        // Hue 240 at full saturation and value is pure blue, which must become the canvas colour;
        // the image view then shows no bitmap.
        pick(240);
        assertEquals(Color.BLUE, ((ColorDrawable) activity.canvasLayout.getBackground()).getColor());
        assertNull(shown(activity.mainImageView));
    }

    /** Sets the open colour picker to a full hue (none when negative) and presses OK. */
    static void pick(int hue) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> bars = new ArrayList<>();
        collectBars(dialog.getWindow().getDecorView(), bars);
        // The bars are taken in layout order as hue, saturation and value; a negative hue leaves
        // the dialog's colour unchanged.
        if (hue >= 0) {
            bars.get(0).setProgress(hue);
            bars.get(1).setProgress(100);
            bars.get(2).setProgress(100);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectBars(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) bars.add((SeekBar) view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectBars(((ViewGroup) view).getChildAt(i), bars);
    }

    @Test
    public void pictureFromGalleryOrCameraIsCroppedIntoTheBackground() throws Exception {
        // 200 by 100, red on x 0 to 99 and blue on x 100 to 199.
        File source = save(halves(200, 100), "source.png");
        ShadowActivity shadow = shadowOf(activity);
        activity.categoryButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(9072, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(source.getPath(), crop.getStringExtra("imagePath"));
        // The crop result appends ":0:0:0.5:0.5" to the path, and the background expected is the
        // top-left quarter, 100 by 50 and all red.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("imagePath", source.getPath() + ":0:0:0.5:0.5").putExtra("isDelete", false));
        // the top left (red) quarter: twice as wide as high
        await(() -> shown(activity.mainImageView).getWidth() == 2 * shown(activity.mainImageView).getHeight());
        Bitmap background = shown(activity.mainImageView);
        // Two pixels in from the right edge of the crop is still red; without the crop, that
        // column would fall in the blue half.
        assertTrue(near(background.getPixel(background.getWidth() - 2, 2), Color.RED));

        activity.categoryButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_camera).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera's OK carries no data, so the crop screen must receive the activity's own
        // mFileTemp path.
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(activity.mFileTemp.getPath(), shadow.getNextStartedActivityForResult().intent.getStringExtra("imagePath"));
    }

    @Test
    public void stickerTabAddsTheTappedSticker() {
        activity.findViewById(R.id.btn_sticker).performClick();
        assertEquals(View.VISIBLE, activity.stickerRecycler.getVisibility());
        tap(activity.stickerRecycler, 0);
        // Child 0 is the cutout added at setup, so the new sticker is child 1.
        assertEquals(R.drawable.sticker1, ((StickerView) activity.stickerCanvas.getChildAt(1)).drawableRes);
    }

    private Intent writeText(ShadowActivity.IntentForResult request, String text) throws Exception {
        // Both adding and editing text must use request code 234.
        assertEquals(234, request.requestCode);
        TextActivity screen = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        await(() -> screen.extras != null);
        screen.textInput.setText(text);
        shadowOf(screen).clickMenuItem(R.id.m_next);
        // The next menu item finishes TextActivity with the intent the caller passes on to
        // receiveResult.
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void textIsAddedThenReplacedAfterADoubleTap() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_text).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, writeText(request, "Hello"));
        int count = activity.stickerCanvas.getChildCount();
        StickerTextView text = (StickerTextView) activity.stickerCanvas.getChildAt(count - 1);
        assertEquals("Hello", text.getTextInfo().text);

        long now = SystemClock.uptimeMillis();
        touch(text, MotionEvent.ACTION_DOWN, now);
        touch(text, MotionEvent.ACTION_UP, now + 50);
        // A second down 150 ms after the first, with an up between, is the double tap that opens
        // the editor for this text.
        touch(text, MotionEvent.ACTION_DOWN, now + 150);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals("Hello", edit.intent.getStringExtra("text"));
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, writeText(edit, "Bye"));
        // Editing changes the existing StickerTextView instead of adding a child.
        assertEquals(count, activity.stickerCanvas.getChildCount());
        assertEquals("Bye", text.getTextInfo().text);
    }

    @Test
    public void selectedStickerIsFilteredFlippedCopiedAndDeleted() throws Exception {
        ProcessingImageView first = sticker(0);
        touch(first, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        assertSame(first, activity.selectedView);
        assertEquals(View.VISIBLE, activity.flipButton.getVisibility());
        activity.brightnessSeek.setProgress(50);
        // setProgress alone does not filter; the filter runs when tracking stops, so the test
        // calls onStopTrackingTouch itself.
        activity.onStopTrackingTouch(activity.brightnessSeek);
        await(() -> first.resultBit != null && shown(first) == first.resultBit);
        // Pixel (5, 5) of cut2 is red, and brightness 50 lifts rgb(255, 0, 0) to rgb(255, 128,
        // 128).
        assertEquals(Color.rgb(255, 128, 128), first.resultBit.getPixel(5, 5));

        activity.flipButton.performClick();
        // The flip mirrors the original so that x = 5 turns blue, and the shown bitmap must keep
        // the brightness, giving rgb(128, 128, 255).
        assertEquals(Color.BLUE, first.getOrgBit().getPixel(5, 5));
        await(() -> Color.blue(shown(first).getPixel(5, 5)) == 255 && Color.red(shown(first).getPixel(5, 5)) == 128);
        activity.duplicateButton.performClick();
        assertEquals(2, activity.stickerCanvas.getChildCount());
        activity.deleteButton.performClick();
        await(() -> activity.stickerCanvas.getChildCount() == 1);

        // A down on the background clears the selection and hides the edit buttons again.
        touch(activity.mainImageView, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        assertNull(activity.selectedView);
        assertEquals(View.GONE, activity.flipButton.getVisibility());
    }

    @Test
    public void saveWritesTheCanvasWithTheWatermarkThenOpensShare() throws Exception {
        // Calling the listener directly makes the background plain green without opening the
        // picker.
        new BackgroundColorListener(activity).onColorSelected(null, Color.GREEN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(activity).clickMenuItem(R.id.m_save);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertTrue(share.getBooleanExtra("fromAddBackground", false));
        File file = new File(share.getStringExtra("path"));
        assertTrue(file.getName().matches("Photo_\\d+\\.jpg") && file.getParentFile().equals(dir()));
        Bitmap saved = read(file);
        int width = activity.canvasLayout.getWidth(), height = activity.canvasLayout.getHeight();
        assertEquals(width, saved.getWidth());
        // The corner shows only green, just left of centre lies the cutout's red half, and the
        // watermark letter must match colorPrimary.
        assertTrue(near(saved.getPixel(3, 3), Color.GREEN));
        assertTrue(near(saved.getPixel(width / 2 - 10, height / 2), Color.RED));
        assertTrue(near(markPixel(saved, activity.logoLayout), activity.getColor(R.color.colorPrimary)));
    }

    @Test
    public void saveWithAFileWhereTheFolderGoesToastsAndStays() throws Exception {
        // With the folder gone and a plain file at its path, the save cannot write there.
        for (File file : dir().listFiles()) file.delete();
        assertTrue(dir().delete() && dir().createNewFile());
        shadowOf(activity).clickMenuItem(R.id.m_save);
        await(() -> activity.getString(R.string.save_error).equals(ShadowToast.getTextOfLatestToast()));
        // Two seconds of looper time let the error path close the processing dialog, and no share
        // screen may start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.processingDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksThenLeaves() {
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineBannerIsTriedOnceMoreThenNoMore() {
        ScreenTest.online(false);
        // A fresh activity built while offline is expected to request a banner twice.
        assertEquals(2, ScreenTest.banners(Robolectric.buildActivity(AddBackgroundActivity.class).setup().get()));
    }
}
