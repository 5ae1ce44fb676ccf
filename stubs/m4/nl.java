// Stand-in for the ad service's client singleton, holding its client API handle.
package m4;

public class nl {
    public static final nl f = new nl();
    public final ll b = new ll();
}
