// Stand-in for AndroidX AppCompat's AppCompatActivity: a platform Activity whose support action bar
// is the platform action bar, with a back dispatcher whose default is the Activity's own back.
package appcompat;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    /**
     * Unlike the library, onBackPressed() does not go through this dispatcher; only b() runs the
     * fallback.
     */
    public final OnBackPressedDispatcher l = new OnBackPressedDispatcher(new Runnable() {
        @Override
        public void run() {
            AppCompatActivity.super.onBackPressed();
        }
    });
    private final FragmentManager fragmentManager = new FragmentManager();
    private WindowDecorActionBar supportActionBar;

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null) {
            supportActionBar = new WindowDecorActionBar(getActionBar());
        }
        return supportActionBar;
    }

    /** The support fragment manager. */
    public FragmentManager v() {
        return fragmentManager;
    }
}
