/*
 * Reads imageView's width and height, so imageView must already be laid out; a zero width or
 * height gives scale 0 and an empty pattern. patternView gets fixed pixel params centred in its
 * RelativeLayout parent and is then made visible.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralevex.world.bgremover.activity.ShareActivity;

/**
 * Puts the transparency pattern (patternView) exactly under the picture as the share screen's
 * image view shows it: fitted into the view and centred, so only the picture's own area shows
 * the pattern.
 */
public final class BackgroundImageLayoutTask implements Runnable {
    public final ShareActivity activity;
    public final ImageView patternView;

    public BackgroundImageLayoutTask(ShareActivity activity, ImageView patternView) {
        this.activity = activity;
        this.patternView = patternView;
    }

    @Override
    public void run() {
        Bitmap bitmap = activity.bitmap;
        View imageView = activity.imageView;
        // The smaller ratio fits the whole picture inside the view. For example, a 1000x500 bitmap
        // in a 600x600 view gives 0.6 and a 600x300 pattern.
        float scale = Math.min((float) imageView.getWidth() / bitmap.getWidth(), (float) imageView.getHeight() / bitmap.getHeight());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        patternView.setLayoutParams(params);
        patternView.setVisibility(View.VISIBLE);
    }
}
