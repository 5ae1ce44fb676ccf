// Stand-in for the ad service's mediation adapter creator (no adapters here).
package m4;

public class ww {
}
