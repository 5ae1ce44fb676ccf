// Stands in for the ad SDK's internal adapter exception; no real SDK here.
package ads;

public class AdapterException extends Exception {
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
