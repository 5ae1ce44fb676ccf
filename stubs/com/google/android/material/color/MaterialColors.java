// Stand-in for Material Components' MaterialColors: a colour read from a theme attribute, and one
// colour laid over another at an alpha.
package com.google.android.material.color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public class MaterialColors {

    public static int getColor(View view, int colorAttributeResId) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(colorAttributeResId, value, true);
        // An unresolved attribute gives value.data, 0 for a fresh TypedValue, where Material
        // throws IllegalArgumentException.
        if (value.resourceId != 0) {
            return view.getContext().getColor(value.resourceId);
        }
        return value.data;
    }

    /** overlayColor, its alpha scaled by overlayAlpha, composited over backgroundColor. */
    public static int layer(int backgroundColor, int overlayColor, float overlayAlpha) {
        float top = Color.alpha(overlayColor) * overlayAlpha / 255f;
        float bottom = Color.alpha(backgroundColor) / 255f;
        float alpha = top + bottom * (1 - top);
        if (alpha == 0) {
            return Color.TRANSPARENT;
        }
        int red = Math.round((Color.red(overlayColor) * top + Color.red(backgroundColor) * bottom * (1 - top)) / alpha);
        int green = Math.round((Color.green(overlayColor) * top + Color.green(backgroundColor) * bottom * (1 - top)) / alpha);
        int blue = Math.round((Color.blue(overlayColor) * top + Color.blue(backgroundColor) * bottom * (1 - top)) / alpha);
        return Color.argb(Math.round(alpha * 255), red, green, blue);
    }
}
