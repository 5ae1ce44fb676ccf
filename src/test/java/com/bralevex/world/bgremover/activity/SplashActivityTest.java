/*
 * Checks SplashActivity's two exits, using ScreenTest's helpers to fake connectivity, advance the
 * clock and read the snackbar text or the next started activity.
 */
package com.bralevex.world.bgremover.activity;

import static org.junit.Assert.*;
import android.app.*;
import android.content.*;
import org.junit.*;
import org.robolectric.*;

public class SplashActivityTest extends ScreenTest {

    @Test
    public void onlineMovesOnToStart() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the clock by the splash delay lets the timed task start StartActivity.
        idle(SplashActivity.SplashTask.SPLASH_TIME);
        assertEquals(StartActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineReloadTriesAgain() {
        online(false);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(10000);
        assertEquals("No Internet Connection!", text(a.coordinatorLayout));
        snack(a.coordinatorLayout).getActionView().performClick();
        // Reload starts SplashActivity again and finishes this instance.
        assertEquals(SplashActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }
}
