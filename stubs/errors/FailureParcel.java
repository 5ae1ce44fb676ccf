// Stands in for the ad SDK's parcelable form of an AdError (code and domain; nothing reads the
// message here, so it is not kept); no real SDK here.
package errors;

public class FailureParcel {
    public final int code;
    public final String domain;

    public FailureParcel(int code, String message, String domain) {
        this.code = code;
        this.domain = domain;
    }
}
