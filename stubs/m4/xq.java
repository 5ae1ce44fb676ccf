// Stand-in for the ad service's wrapper around native ad options.
package m4;

public class xq {

    public xq(p3.d_2 options) {
    }
}
