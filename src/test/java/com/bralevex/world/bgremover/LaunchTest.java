/*
 * Resolves the launcher activity from the manifest the way a home screen would, checks that it is
 * SplashActivity, starts it with that same intent, and asserts its layout and the application
 * singleton. The visible text of the screen is then gathered depth-first from the decor view and
 * printed, giving a readable dump of what a user sees without asserting on it.
 */
package com.bralevex.world.bgremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.bralevex.world.bgremover.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Starts the app as a user does: the manifest's launcher entry, then prints the screen it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LaunchTest {

    @Test
    public void launcherOpensSplashWithItsLayout() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // setPackage limits the query to this app, and get(0) throws if no launcher entry exists,
        // which fails the test at this line.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        // The class is loaded from the resolved name, so the test starts whatever the manifest
        // points at.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.coordinator));
        // BGApp.instance must hold the very application object Robolectric created.
        assertSame(context, BGApp.instance);

        StringBuilder screen = new StringBuilder("Screen: ").append(type.getSimpleName()).append('\n');
        collectText(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void collectText(View view, StringBuilder out) {
        // An invisible view ends the walk for its whole subtree, so text inside a hidden group is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
