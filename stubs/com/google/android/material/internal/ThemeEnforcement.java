// Stand-in for Material Components' ThemeEnforcement: obtains the styled attributes (no theme
// check).
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ThemeEnforcement {
    private ThemeEnforcement() {
    }

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        // Skips Material's check, which throws IllegalArgumentException when the theme lacks its
        // required attributes.
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
