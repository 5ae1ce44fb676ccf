// Stands in for the ad SDK's internal runtime flag; no real SDK here, a flag holds its value.
package ads;

public class Flag<T> {
    public T value;

    public Flag(T value) {
        this.value = value;
    }
}
