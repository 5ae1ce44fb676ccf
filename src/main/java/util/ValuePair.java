/*
 * Holds two object references fixed at construction; either may be null.
 */
package util;

/**
 * Two values; MultiTypeHolder kind 0 compares itself against one.
 */
public class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
