/*
 * Carries an image resource, an enabled state and a counter so that they can be applied together
 * to one ImageView and one TextView in a single later run() call. The number is shown in decimal,
 * so 3 becomes "3".
 */
package app.callbacks;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageButtonUpdater implements Runnable
{
    public final ImageView image;
    public final int resId;
    public final boolean enabled;
    public final TextView text;
    public final int number;

    public ImageButtonUpdater(ImageView image, int resId, boolean enabled, TextView text, int number) {
        this.image = image;
        this.resId = resId;
        this.enabled = enabled;
        this.text = text;
        this.number = number;
    }

    @Override
    public final void run() {
        this.image.setImageResource(resId);
        this.image.setEnabled(enabled);
        this.text.setText(String.valueOf(number));
    }
}
