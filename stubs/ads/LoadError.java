// Stands in for the ad SDK's internal network load error; no real SDK here.
package ads;

public class LoadError {
    private final String message;

    public LoadError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
