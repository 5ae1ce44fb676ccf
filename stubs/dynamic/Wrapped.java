// Stands in for the Play services dynamic-object wrapper interface (IObjectWrapper).
package dynamic;

public interface Wrapped {
}
