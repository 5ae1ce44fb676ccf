// Stand-in for the ad service's banner base view: an empty View; a load shows nothing and calls no listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import ads.AdListener;
import ads.AdRequest;
import ads.AdSize;

public class BaseAdView extends View {

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }
}
