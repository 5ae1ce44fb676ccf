/*
 * Robolectric tests of CropActivityBg, the crop screen started with an image path and an isDelete
 * flag, which hands the crop back as fractions instead of a file. Every test goes through start,
 * which builds and sets up the activity and then drains the main looper. The tests reuse the
 * picture and drag helpers of CropActivityTest and the network and banner helpers of ScreenTest.
 * They cover the ratio buttons, the two routes of Next, leaving without a result, and the offline
 * banner.
 */
package com.bralevex.world.bgremover.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;

import com.bralevex.world.bgremover.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityBgTest {

    /**
     * Draining the main looper after setup runs whatever the activity posted while starting, so
     * cropView and bitmap are ready when the caller reads them.
     */
    private CropActivityBg start(String path, boolean delete) {
        Intent i = new Intent().putExtra("imagePath", path).putExtra("isDelete", delete);
        CropActivityBg a = Robolectric.buildActivity(CropActivityBg.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void ratioButtonsSetFixedOrFreeFrame() throws Exception {
        CropActivityBg a = start(CropActivityTest.picture("bg.jpg", 600, 400, 1).getPath(), false);
        // ids, w and h line up by index: square is 1:1, ratio1 is 1:2, ratio14 is 9:16 and ratio15
        // is 16:9.
        int[] ids = {R.id.square, R.id.ratio1, R.id.ratio2, R.id.ratio3, R.id.ratio4, R.id.ratio5, R.id.ratio6, R.id.ratio7,
                R.id.ratio8, R.id.ratio9, R.id.ratio10, R.id.ratio11, R.id.ratio12, R.id.ratio13, R.id.ratio14, R.id.ratio15};
        int[] w = {1, 1, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 5, 9, 16};
        int[] h = {1, 2, 1, 3, 2, 4, 5, 3, 5, 7, 3, 4, 6, 7, 16, 9};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            Rect r = a.cropView.getActualCropRect();
            // The frame is in whole pixels, so its ratio is checked within 0.02; for ratio2 the
            // expected value is 2 / 1 = 2.0.
            assertEquals("button " + i, (float) w[i] / h[i], (float) r.width() / r.height(), 0.02f);
        }
        // after "custom" the frame follows the finger freely
        Rect r = a.cropView.getActualCropRect();
        a.findViewById(R.id.cutom).performClick();
        // Pulls the bottom-right corner of the last fixed frame (16:9) 60 px to the left; a free
        // frame then loses exactly 60 px of width and keeps its height, within 1 px.
        CropActivityTest.drag(a.cropView, r.right, r.bottom, r.right - 60, r.bottom);
        Rect free = a.cropView.getActualCropRect();
        assertEquals(r.height(), free.height(), 1);
        assertEquals(r.width() - 60, free.width(), 1);
    }

    @Test
    public void nextReturnsFractionsOnBothRoutes() throws Exception {
        String path = CropActivityTest.picture("bg2.jpg", 900, 600, 1).getPath();
        // Each pass builds a fresh activity, yet only the second press shows the ad dialog, so the
        // press count the test relies on outlives a single activity.
        for (int press = 1; press <= 2; press++) {
            CropActivityBg a = start(path, true);
            a.findViewById(R.id.ratio5).performClick();
            Rect r = a.cropView.getActualCropRect();
            Bitmap b = a.bitmap;
            shadowOf(a).clickMenuItem(R.id.m_next);
            if (press == 2) {
                // even press: "Show Ads..." first, the result one second later
                assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
                assertFalse(a.isFinishing());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            Intent data = shadowOf(a).getResultIntent();
            assertTrue(data.getBooleanExtra("isDelete", false));
            // The result is path:left:top:width:height split on colons. Left and width are divided
            // by the bitmap width, top and height by its height, so left 90 on a 900-wide bitmap
            // comes back as 0.1.
            String[] p = data.getStringExtra("imagePath").split(":");
            float[] want = {r.left, r.top, r.width(), r.height()};
            assertEquals(path, p[0]);
            for (int k = 0; k < 4; k++) {
                assertEquals(want[k] / (k % 2 == 0 ? b.getWidth() : b.getHeight()), Float.parseFloat(p[k + 1]), 1e-6);
            }
        }
    }

    @Test
    public void backOrUpLeavesWithoutResult() throws Exception {
        String path = CropActivityTest.picture("bg3.png", 300, 200, 1).getPath();
        for (int up = 0; up < 2; up++) {
            CropActivityBg a = start(path, false);
            // Pass 0 uses the back key and pass 1 the toolbar's home item; both must finish
            // without setting a result intent.
            if (up == 0) a.onBackPressed(); else shadowOf(a).clickMenuItem(android.R.id.home);
            assertTrue(a.isFinishing());
            assertNull(shadowOf(a).getResultIntent());
        }
    }

    @Test
    public void offlineBannerIsTriedOnceMoreThenNoMore() throws Exception {
        ScreenTest.online(false);
        // Offline, the ad slot ends up holding two children: the first try plus one more, and none
        // after that.
        assertEquals(2, ScreenTest.banners(start(CropActivityTest.picture("bg.jpg", 60, 40, 1).getPath(), false)));
    }
}
