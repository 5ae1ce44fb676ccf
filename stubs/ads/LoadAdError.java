// Stand-in for the ad service's load error (never raised here: every request fills).
package ads;

public class LoadAdError {
}
