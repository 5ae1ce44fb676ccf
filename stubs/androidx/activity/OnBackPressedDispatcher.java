// Stand-in for AndroidX Activity's OnBackPressedDispatcher: no callbacks are ever added here, so
// b() (onBackPressed) always runs the fallback, the Activity's own back handling.
package androidx.activity;

public class OnBackPressedDispatcher {
    public final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void b() {
        fallback.run();
    }
}
