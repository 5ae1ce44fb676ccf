// Stand-in for the ad service's native ad options and their builder (no options here).
package p3;

public class d_2 {

    public d_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
