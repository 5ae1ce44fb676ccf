/*
 * Animation listener that removes the given sticker view from the given container when the
 * animation ends; start and repeat events are ignored.
 */
package app.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;

public class AnimationEndRemover implements Animation.AnimationListener {
    public final StickerTextView child;
    public final ViewGroup container;

    public AnimationEndRemover(StickerTextView child, ViewGroup container) {
        this.child = child;
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs only after the last frame, so the view stays visible for the whole animation.
        this.container.removeView(this.child);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
