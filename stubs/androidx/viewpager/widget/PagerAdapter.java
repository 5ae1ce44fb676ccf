// Stand-in for AndroidX PagerAdapter: makes and removes the pages a ViewPager shows.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /**
     * ViewPager here never calls this, unlike the library.
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page at position to container and returns its key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
