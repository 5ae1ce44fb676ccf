/*
 * Sets up AddBackgroundActivity's starting background in two passes. A task built with kind 0 only
 * posts a copy of itself with kind 1 onto mainLayout, so the real work runs on the main thread
 * through that view's queue. The kind-1 pass picks a random bundled drawable as the default
 * background. It then clicks the cutout button when flag is true; otherwise it clicks the
 * background button and imports the first Uri if the list has one.
 */
package app.callbacks;

import android.content.res.Resources;
import android.net.Uri;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.AddBackgroundActivity;

import java.util.List;

public final class BackgroundSetupTask implements Runnable {

    public final int kind;
    public final AddBackgroundActivity activity;
    public final boolean flag;
    public final List uris;

    public BackgroundSetupTask(AddBackgroundActivity activity, boolean flag, List uris, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
        this.uris = uris;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AddBackgroundActivity activity = this.activity;
                boolean flag = this.flag;
                List uris = this.uris;

                activity.mainLayout.post(new BackgroundSetupTask(activity, flag, uris, 1));
                break;
            }
            default: {
                AddBackgroundActivity activity = this.activity;
                boolean flag = this.flag;
                List uris = this.uris;

                // Picks one of the bundled drawables b1..b23 at random.
                Resources res = activity.getResources();
                // Math.random() lies in [0, 1), so index runs from 1 to 23; for example 0.5 gives
                // 1 + (int) 11.5 = 12 and the name "b12".
                int index = 1 + (int)(23 * Math.random());
                activity.setDefaultBackground(res.getIdentifier("b".concat(String.valueOf(index)), "drawable", activity.getPackageName()));
                if (flag)
                    activity.findViewById(R.id.btn_cutout).performClick();
                else {
                    activity.findViewById(R.id.btn_bg).performClick();
                    if (uris.size() > 0) activity.importImage((Uri) uris.get(0));
                }
            }
        }
    }
}
