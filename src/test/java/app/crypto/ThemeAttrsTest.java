/*
 * Pins the length of ThemeAttrs.attrs and its first, second and last entries to fixed ids.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ThemeAttrsTest {

    @Test
    public void keepsItsThirteenIdsStartingWithMinWidthAndMinHeight() {
        assertEquals(13, ThemeAttrs.attrs.length);
        assertEquals(16843071, ThemeAttrs.attrs[0]);
        assertEquals(16843072, ThemeAttrs.attrs[1]);
        assertEquals(2130903296, ThemeAttrs.attrs[12]);
    }
}
