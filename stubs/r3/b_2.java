// Stand-in for the ad service's initialization status (carries nothing here).
package r3;

public class b_2 {
}
