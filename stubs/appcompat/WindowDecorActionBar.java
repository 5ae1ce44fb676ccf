// Stand-in for AndroidX AppCompat's WindowDecorActionBar: the support action bar, here over the
// platform action bar of the window.
package appcompat;

public class WindowDecorActionBar extends ActionBar {
    public final android.app.ActionBar platformBar;
    public final ActionBarContainer mContainerView;
    public final DecorToolbar mDecorToolbar;

    public WindowDecorActionBar(android.app.ActionBar platformBar) {
        this.platformBar = platformBar;
        this.mContainerView = new ActionBarContainer(platformBar);
        this.mDecorToolbar = new DecorToolbar(platformBar);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        // Goes straight to the platform bar; AppCompat sets this display option on its decor
        // toolbar.
        platformBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
