// Stand-in for the ad service's wrapper around an ad listener (never called here).
package m4;

import ads.AdListener;

public class ok {

    public ok(AdListener listener) {
    }
}
