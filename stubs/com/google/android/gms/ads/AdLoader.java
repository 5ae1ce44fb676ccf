// Stand-in for the ad service's native ad loader (AdLoader): holds the request converter, the
// context and the loader that the caller drives.
package com.google.android.gms.ads;

import android.content.Context;

import m4.IAdLoader;
import m4.wk;

/**
 * No loadAd here, unlike the real AdLoader.
 */
public class AdLoader {
    public final wk requestConverter;
    public final Context context;
    public final IAdLoader loader;

    public AdLoader(Context context, IAdLoader loader, wk requestConverter) {
        this.requestConverter = requestConverter;
        this.context = context;
        this.loader = loader;
    }
}
