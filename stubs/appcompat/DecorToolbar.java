// Stand-in for AndroidX AppCompat's DecorToolbar (WindowDecorActionBar.mDecorToolbar): sets the
// title of the platform action bar.
package appcompat;

public class DecorToolbar {
    public final android.app.ActionBar platformBar;

    public DecorToolbar(android.app.ActionBar platformBar) {
        this.platformBar = platformBar;
    }

    public void setTitle(CharSequence title) {
        platformBar.setTitle(title);
    }
}
