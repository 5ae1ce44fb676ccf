// Stand-in for the ad service's load error: a banner load on a device with no network raises it.
package ads;

public class LoadAdError {
}
