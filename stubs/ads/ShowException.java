// Stands in for the ad SDK's internal "cannot show" exception; no real SDK here.
package ads;

public class ShowException extends Exception {
    public ShowException(Throwable cause) {
        super(cause);
    }
}
