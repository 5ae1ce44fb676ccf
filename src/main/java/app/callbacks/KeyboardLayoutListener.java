package app.callbacks;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.TextActivity;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextActivity activity;

    public KeyboardLayoutListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        View contentView = this.activity.textInput.getRootView();
        Rect itemBounds = new Rect();
        contentView.getWindowVisibleDisplayFrame(itemBounds);
        // Root view pixels that lie below the visible frame, where the soft keyboard sits.
        int heightDiff = contentView.getBottom() - itemBounds.bottom;
        // More than 128dp hidden at the bottom means the soft keyboard is open
        if (heightDiff > contentView.getResources().getDisplayMetrics().density * 128.0f) {
            // The bottom panel keeps its space and the keyboard tab is selected.
            this.activity.belowLayout.setVisibility(View.INVISIBLE);
            this.activity.selectTab(R.id.laykeyboard);
            this.activity.keyboardShown = false;
        } else if (!this.activity.keyboardShown) {
            this.activity.selectTab(this.activity.selectedTab.getId());
            this.activity.selectedTab.performClick();
        }
    }
}
