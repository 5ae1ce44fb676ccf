/*
 * One arithmetic helper that offsets, scales and shifts a float.
 */
package math;

public final class FloatOps {

    /**
     * Returns (value - base) * range + t; value 6, t 1, range 2, base 2 gives 9.
     */
    public static float combine(float value, float t, float range, float base) {
        return (value - base) * range + t;
    }
}
