/*
 * Holds one of the two at creation: the constructor sets only uri, while fromBitmap passes a null
 * uri and sets bitmap.
 */
package app.source;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The picture that a SubsamplingScaleImageView is to show: a decoded bitmap or a file's Uri.
 */
public class UriImageSource {
    public Uri uri;
    public Bitmap bitmap;

    public UriImageSource(Uri uri) {
        this.uri = uri;
    }

    public static UriImageSource fromBitmap(Bitmap bitmap) {
        UriImageSource source = new UriImageSource(null);
        source.bitmap = bitmap;
        return source;
    }
}
