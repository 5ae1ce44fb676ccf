// Stand-in for Material Components' MaterialThemeOverlay: wraps the context in the theme overlay
// named by the app's materialThemeOverlay attribute, if the app defines one and the view's style
// sets it; otherwise the context is returned as it is.
package com.google.android.material.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

public class MaterialThemeOverlay {

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayAttr = context.getResources().getIdentifier("materialThemeOverlay", "attr", context.getPackageName());
        if (overlayAttr == 0) {
            return context;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{overlayAttr}, defStyleAttr, defStyleRes);
        int overlayTheme = a.getResourceId(0, 0);
        a.recycle();
        if (overlayTheme == 0) {
            return context;
        }
        return new ContextThemeWrapper(context, overlayTheme);
    }
}
