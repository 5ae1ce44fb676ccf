/*
 * Concatenates two strings onto a builder that the caller passes in and that keeps the appended
 * text.
 */
package helpers;

public class PathUtils {

    /** Appends first and then second to the builder and returns the whole text. */
    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
