// Stands in for the ad SDK's internal flag list; no real SDK here.
package ads;

public final class Flags {
    public static final Flag<Boolean> preferFirstDelegate = new Flag<>(true);
    public static final Flag<Integer> showVersionThreshold = new Flag<>(0);
}
