// Stand-in for the ad service's ad request (no network): a request carries nothing here.
package ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
