// Stand-in for the ad service's banner/native ad listener: the stand-in never fails a load.
package ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
