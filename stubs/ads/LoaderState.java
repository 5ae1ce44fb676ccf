// Stands in for the ad SDK's internal loader state; no real SDK here.
package ads;

public class LoaderState {
    public Object listener;
}
