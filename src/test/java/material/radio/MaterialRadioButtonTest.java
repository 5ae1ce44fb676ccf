/*
 * Checks that MaterialRadioButton, built with useMaterialThemeColors, takes its button tint from
 * AppTheme's colours once it is attached to a window. It also checks that a buttonTint given in
 * XML keeps priority until theme colours are turned off. attach() builds each button from a
 * hand-made AttributeSet and places it as the content view.
 */
package material.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.util.AttributeSet;

import com.bralevex.world.bgremover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MaterialRadioButtonTest {
    /**
     * The state attributes combined below to read the tint for enabled or disabled and checked or
     * unchecked states.
     */
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int CHECKED = android.R.attr.state_checked;

    private static MaterialRadioButton attach(String buttonTint) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the button is built, so its theme colours resolve against
        // AppTheme.
        activity.setTheme(R.style.AppTheme);
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true");
        if (buttonTint != null) {
            builder.addAttribute(R.attr.buttonTint, buttonTint);
        }
        AttributeSet attrs = builder.build();
        // The flag is read from the attribute set at construction, as the assert just after
        // checks.
        MaterialRadioButton button = new MaterialRadioButton(activity, attrs);
        assertTrue(button.useMaterialThemeColors);
        activity.setContentView(button);
        // Idling lets attachment finish, which is when the tint is applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button.isAttachedToWindow());
        return button;
    }

    @Test
    public void takesItsTintFromTheThemeColoursOnAttach() {
        ColorStateList tint = attach(null).getButtonTintList();
        // colorControlActivated #1565C0 when checked; black over white at 0.54 / 0.38 otherwise.
        assertEquals(0xFF1565C0, tint.getColorForState(new int[]{ENABLED, CHECKED}, 0));
        // Black at 0.54 over white gives 255 x 0.46 = 117.3, so 0x75 for an enabled, unchecked
        // button.
        assertEquals(0xFF757575, tint.getColorForState(new int[]{ENABLED}, 0));
        // Without the enabled state the tint is 255 x 0.62 = 158.1, so 0x9E, whether or not the
        // button is checked.
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[]{CHECKED}, 0));
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[]{}, 0));
    }

    @Test
    public void aButtonTintSetInXmlWinsUntilThemeColoursAreTurnedOff() {
        MaterialRadioButton button = attach("#FFFF0000");
        // The XML colour wins over the theme colours while the flag is on.
        assertEquals(0xFFFF0000, button.getButtonTintList().getDefaultColor());
        button.setUseMaterialThemeColors(false);
        assertFalse(button.useMaterialThemeColors);
        // Turning the flag off clears the tint to null instead of keeping the XML colour.
        assertNull(button.getButtonTintList());
    }
}
