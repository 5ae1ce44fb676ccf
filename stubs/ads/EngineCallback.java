// Stands in for the ad SDK's internal engine callback interface; no real SDK here.
package ads;

public interface EngineCallback {
    void destroy();
}
