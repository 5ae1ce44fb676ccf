// Stands in for the ad SDK's AdError (code, message, domain); no real SDK here.
package errors;

public class AdFailure {
    public final int code;
    public final String message;
    public final String domain;

    public AdFailure(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public FailureParcel toParcel() {
        return new FailureParcel(code, message, domain);
    }
}
