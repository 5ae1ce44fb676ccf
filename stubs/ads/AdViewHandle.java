// Stands in for the ad SDK's internal rendered-ad-view type; no real SDK here.
package ads;

public interface AdViewHandle {
}
