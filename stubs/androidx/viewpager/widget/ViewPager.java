// Stand-in for AndroidX ViewPager: shows one page of its adapter at a time; a sideways swipe goes
// to the next or previous page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int currentItem;
    private Object currentPage;
    private float downX;
    private final int touchSlop;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && currentPage != null) {
            this.adapter.destroyItem(this, currentItem, currentPage);
        }
        currentPage = null;
        this.adapter = adapter;
        currentItem = 0;
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (currentPage != null) {
            if (item == currentItem) {
                return;
            }
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentItem = item;
        // Unlike the library, no startUpdate or finishUpdate calls bracket instantiateItem and
        // destroyItem here.
        currentPage = adapter.instantiateItem(this, item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the library, pages do not follow the finger; a lift past the touch slop moves one
        // page.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > touchSlop) {
            setCurrentItem(currentItem + (event.getX() < downX ? 1 : -1));
        }
        return true;
    }
}
