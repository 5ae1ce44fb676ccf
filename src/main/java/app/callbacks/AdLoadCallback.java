/*
 * Handles the result of an interstitial ad load for a CreationActivity. A failed load clears the
 * activity's interstitialAd field; a successful one stores the ad there and gives it a content
 * callback that wraps this loader.
 */
package app.callbacks;

import com.bralevex.world.bgremover.activity.CreationActivity;

import ads.LoadAdError;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

public class AdLoadCallback extends InterstitialAdLoadCallback {
      public final CreationActivity activity;


      public AdLoadCallback(CreationActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onAdLoadFailed(LoadAdError error) {
         this.activity.interstitialAd = null;
      }

      @Override
      public void onAdLoaded(Object object) {
         // The ad arrives untyped and is cast here, so any other object type throws
         // ClassCastException.
         InterstitialAd interstitialAd = (InterstitialAd) object;

         this.activity.interstitialAd = interstitialAd;
         interstitialAd.setContentCallback(new CreationInterstitialCallback(this));
      }

}
