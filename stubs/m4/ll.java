// Stand-in for the ad service's client API handle (carries nothing here).
package m4;

public class ll {
}
