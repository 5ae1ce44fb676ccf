// Stand-in for the ad service's banner/native ad listener: only a banner load with no network fails.
package ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
