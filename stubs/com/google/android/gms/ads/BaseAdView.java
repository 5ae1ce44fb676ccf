// Stand-in for the ad service's banner base view: an empty View; a load shows nothing, and on a
// device with no network it reports a failed load to its listener at once, as the service would.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import ads.AdListener;
import ads.AdRequest;
import ads.AdSize;
import ads.LoadAdError;

public class BaseAdView extends View {
    private AdListener listener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Online, the listener gets no call at all, unlike the service, which reports a load or a
     * failure.
     */
    public void loadAd(AdRequest request) {
        NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if ((network == null || !network.isConnected()) && listener != null) {
            listener.onAdFailedToLoad(new LoadAdError());
        }
    }
}
