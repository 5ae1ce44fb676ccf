// Stands in for the ad SDK's parcelable form of an AdError; no real SDK here.
package errors;

public class FailureParcel {
    public final int code;
    public final String message;
    public final String domain;

    public FailureParcel(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }
}
