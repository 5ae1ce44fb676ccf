/*
 * Radio button that can tint itself from the theme: the constructor applies an explicit buttonTint
 * and reads useMaterialThemeColors, onAttachedToWindow applies the theme tint only when that flag
 * is set and no tint is present, and setUseMaterialThemeColors switches it on or off. The theme
 * tint list is built once and cached.
 */
package material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.bralevex.world.bgremover.R;

public class MaterialRadioButton extends AppCompatRadioButton {

    public ColorStateList materialThemeTintList;
    public boolean useMaterialThemeColors;
    /**
     * Rows pair by index with the colors built below; a negative attribute means the state must be
     * absent, and ColorStateList takes the first matching row.
     */
    public static final int[][] STATE_LIST = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // The context is wrapped with the material theme overlay before the superclass sees it, so
        // getContext() below returns the themed context.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);

        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // An explicit buttonTint is set here, which later stops onAttachedToWindow from replacing
        // it.
        if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialRadioButton_buttonTint));
        }
        useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        attributes.recycle();
    }

    /**
     * Built on first use from the current theme colors and reused afterwards.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeTintList == null) {
            int controlActivatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int onSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surface = MaterialColors.getColor(this, R.attr.colorSurface);

            int[] colors = new int[STATE_LIST.length];

            // Each color is the given color layered over surface at an alpha: checked and enabled
            // at full strength, unchecked and enabled at 0.54, disabled at 0.38 either way.
            colors[0] = MaterialColors.layer(surface, controlActivatedColor, 1.0F);
            colors[1] = MaterialColors.layer(surface, onSurface, 0.54F);
            colors[2] = MaterialColors.layer(surface, onSurface, 0.38F);
            colors[3] = MaterialColors.layer(surface, onSurface, 0.38F);

            materialThemeTintList = new ColorStateList(STATE_LIST, colors);
        }
        return materialThemeTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false clears the tint to null rather than restoring an earlier buttonTint.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
