// Stand-in for AndroidX AppCompat's ActionBarContainer (WindowDecorActionBar.mContainerView): sets
// the background of the platform action bar.
package appcompat;

import android.graphics.drawable.Drawable;

public class ActionBarContainer {
    public final android.app.ActionBar platformBar;

    public ActionBarContainer(android.app.ActionBar platformBar) {
        this.platformBar = platformBar;
    }

    public void setPrimaryBackground(Drawable background) {
        platformBar.setBackgroundDrawable(background);
    }
}
