/*
 * Holds one public static array of thirteen int values in declaration order, which is neither
 * checked nor changed here.
 */
package app.crypto;

public final class ThemeAttrs {
   public static final int[] attrs = {
           16843071,
           16843072,
           2130903174,
           2130903175,
           2130903176,
           2130903178,
           2130903179,
           2130903180,
           2130903290,
           2130903291,
           2130903293,
           2130903294,
           2130903296
   };

}
