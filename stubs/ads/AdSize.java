// Stand-in for the ad service's banner size.
package ads;

public final class AdSize {
    /**
     * BANNER carries no width or height, unlike the ad SDK's 320x50 banner size.
     */
    public static final AdSize BANNER = new AdSize();
}
