// Stands in for the ad SDK's internal ad-view factory interface; no real SDK here.
package ads;

public interface AdViewFactory {
    AdViewHandle createAdView();
}
