/*
 * Robolectric tests of ShareActivity, opened with a path extra and one boolean flag. The picture,
 * save, read, shown, near and await helpers are statically imported from
 * AddBackgroundActivityTest. The tests cover showing the picture over a pattern, removing the
 * watermark, sharing to apps through a provider Uri, the wallpaper wait dialog, a file that is not
 * a picture, and back.
 */
package com.bralevex.world.bgremover.activity;

import static com.bralevex.world.bgremover.activity.AddBackgroundActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.net.*;
import android.view.View;

import com.bralevex.world.bgremover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;

import utils.ImageUtils;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    private static ShareActivity open(File file, String flag) {
        // The named flag is put as true; the tests use showTbg or fromAddBackground.
        Intent intent = new Intent().putExtra("path", file.getPath()).putExtra(flag, true);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void opensThePictureWithThePatternUnderIt() throws Exception {
        ShareActivity activity = open(save(picture(40, 20, Color.RED), "Photo_1.png"), "showTbg");
        View pattern = activity.findViewById(R.id.tbg_img);
        // The pattern shows only after the picture loads, so its visibility is polled.
        await(() -> pattern.getVisibility() == View.VISIBLE);
        assertEquals(40, shown(activity.imageView).getWidth());
        // The pattern is sized to the 2:1 picture, within 1 px.
        assertEquals(pattern.getLayoutParams().width, 2 * pattern.getLayoutParams().height, 1);
    }

    @Test
    public void removesTheWatermarkOnlineAfterTheAd() throws Exception {
        Bitmap picture = picture(60, 40, Color.BLUE);
        // The file holds the blue picture combined with a red one, red at (55, 35). cachedBitmap
        // holds the plain blue picture that removal writes back.
        File file = save(ImageUtils.combine(picture, picture(20, 10, Color.RED)), "Photo_2.jpg");
        AddBackgroundActivity.cachedBitmap = picture;
        ShareActivity activity = open(file, "fromAddBackground");
        View remove = activity.findViewById(R.id.btn_remove_watermark);
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The online network info is kept so it can be restored later. Removing while offline only
        // toasts and leaves the file as it was.
        shadowOf(network).setActiveNetworkInfo(null);
        remove.performClick();
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(near(read(file).getPixel(55, 35), Color.RED));

        shadowOf(network).setActiveNetworkInfo(online);
        remove.performClick();
        // The save runs off the main thread, so the test waits for saved and the saved toast;
        // afterwards the file is blue at (55, 35).
        await(() -> activity.saved && ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.saved)));
        assertTrue(near(read(file).getPixel(55, 35), Color.BLUE));
        remove.performClick();
        // A second removal only toasts.
        assertEquals("Watermark Already Removed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesToEachAppAsAFileProviderStream() throws Exception {
        ShareActivity activity = open(save(picture(40, 20, Color.RED), "Photo_3.png"), "showTbg");
        int[] buttons = {R.id.btn_whatsapp, R.id.btn_facebook, R.id.btn_instagram};
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            // Each button targets its own app package with an ACTION_SEND intent.
            assertEquals(apps[i], sent.getPackage());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream is served under the package name plus .provider. Opened through the
            // content resolver, it decodes to the original 40-wide picture.
            assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
            assertEquals(40, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)).getWidth());
        }
    }

    @Test
    public void wallpaperOptionWorksBehindAPleaseWaitDialog() throws Exception {
        // Robolectric 4.18.1 cannot load WallpaperManager at SDK 35: only the dialog is checked
        ShareActivity activity = open(save(picture(40, 20, Color.RED), "Photo_4.png"), "showTbg");
        activity.findViewById(R.id.btn_wallpaper).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog is up right after the click and closes once the work ends.
        assertTrue(wait.isShowing());
        await(() -> !wait.isShowing());
    }

    @Test
    public void leavesWithAnErrorOnAFileThatIsNotAPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Photo_6.jpg");
        // These bytes are accepted by no image decoder.
        java.nio.file.Files.write(file.toPath(), "not a picture".getBytes());
        ShareActivity activity = open(file, "showTbg");
        // The screen finishes by itself and shows the import_error toast.
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeaves() throws Exception {
        ShareActivity activity = open(save(picture(40, 20, Color.RED), "Photo_5.png"), "showTbg");
        activity.onBackPressed();
        // Back finishes the screen at once, with no dialog.
        assertTrue(activity.isFinishing());
    }
}
