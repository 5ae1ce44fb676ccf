/*
 * Shows a UriImageSource in a plain ImageView set to FIT_CENTER, using the source's decoded bitmap
 * when it has one and loading its uri otherwise.
 */
package com.bralevex.world.bgremover.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.source.UriImageSource;

/**
 * The share screen's picture view: shows the image source it is given, fitted and centred.
 */
public class SubsamplingScaleImageView extends ImageView {

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(UriImageSource source) {
        // When a source carries a bitmap, its uri is ignored, even if it is also set.
        if (source.bitmap != null) {
            setImageBitmap(source.bitmap);
        } else {
            setImageURI(source.uri);
        }
    }
}
