// Stands in for the ad SDK's internal load-error listener; no real SDK here.
package ads;

public interface LoadErrorListener {
    void onLoadFailed(LoadError error);
}
