// Stand-in for Material Components' MaterialThemeOverlay: the app defines no materialThemeOverlay
// attribute, so there is never an overlay to apply and the context is returned as it is.
package com.google.android.material.theme.overlay;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialThemeOverlay {

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
