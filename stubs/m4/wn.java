// Stand-in for the ad service's built ad request.
package m4;

public class wn {

    public wn(vn requestData) {
    }
}
