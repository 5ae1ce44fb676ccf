// Stand-in for the ad service's parcel helper constant (read and dropped by AdvertisingIdProxy).
package n4;

public final class a_2 {
    public static int a;
}
