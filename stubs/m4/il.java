// Stand-in for the ad service's call that creates a native ad loader builder for an ad unit.
package m4;

import android.content.Context;

public class il {

    public il(ll clientApi, Context context, String adUnitId, ww adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        return new dm();
    }
}
