/*
 * Applies a chosen font to the text screen by setting fontName and changing textInput's typeface.
 * Any name other than "default" is loaded from the app's assets.
 */
package app.listeners;

import android.graphics.Typeface;

import com.bralevex.world.bgremover.activity.TextActivity;

/**
 * A font picked on the font pages becomes the text's font: fontName is kept for the result and
 * the text field takes the typeface ("default" is the system font).
 */
public class PageListener {
    public final TextActivity activity;

    public PageListener(TextActivity activity) {
        this.activity = activity;
    }

    public void onFontSelected(String fontName) {
        activity.fontName = fontName;
        if (fontName.equals("default")) {
            activity.textInput.setTypeface(Typeface.DEFAULT);
        } else {
            // fontName is used as an asset path, and the typeface is loaded anew on every pick.
            activity.textInput.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontName));
        }
    }
}
