// Stands in for the ad SDK's internal JavaScript engine holder; no real SDK here.
package ads;

public interface EngineHolder {
    void release();
}
