// Stands in for the Play services ObjectWrapper: holds one value.
package dynamic;

public class WrappedValue<T> implements Wrapped {
    public final T value;

    public WrappedValue(T value) {
        this.value = value;
    }
}
