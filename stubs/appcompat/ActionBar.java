// Stand-in for AndroidX AppCompat's ActionBar (the support action bar type).
package appcompat;

public abstract class ActionBar {
    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);
}
