/*
 * Ignores the task's result and calls finishAffinity, which finishes the start activity and the
 * activities below it in its task that share its affinity.
 */
package app.review;

import com.bralevex.world.bgremover.activity.StartActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs when the review request made on the start screen has settled, after the user chose to
 * leave; the app is closed whatever the request's outcome.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final StartActivity activity;

    public ReviewCompleteListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        activity.finishAffinity();
    }
}
