// Stand-in for the ad service's banner view: shows nothing (see BaseAdView).
package ads;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
