// Stand-in for Material Components' MaterialResources: a ColorStateList from a styled attribute,
// loaded through the context when the attribute names a resource.
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class MaterialResources {

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        int resourceId = attributes.getResourceId(index, 0);
        if (resourceId != 0) {
            ColorStateList value = context.getColorStateList(resourceId);
            if (value != null) {
                return value;
            }
        }
        return attributes.getColorStateList(index);
    }
}
