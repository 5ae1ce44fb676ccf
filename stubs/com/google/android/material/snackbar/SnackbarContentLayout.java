// Stand-in for Material Components' SnackbarContentLayout: a row with the message text and the
// action button (hidden until an action is set).
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {
    public final TextView messageView;
    public final Button actionView;

    /**
     * Here the message and action views are built in code, with a fixed 12dp side padding and
     * white text; the library's SnackbarContentLayout instead finds them in its inflated XML
     * layout in onFinishInflate and styles them from the theme.
     */
    public SnackbarContentLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionView = new Button(context);
        actionView.setBackgroundColor(Color.TRANSPARENT);
        actionView.setVisibility(View.GONE);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getActionView() {
        return actionView;
    }
}
