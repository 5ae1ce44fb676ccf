/*
 * Pairs an EraserActivity with the progress dialog that is shown while its undo step is pending.
 */
package history;

import android.app.ProgressDialog;

import com.bralevex.world.bgremover.activity.EraserActivity;

import app.callbacks.EraserLoadTask;

/**
 * The eraser's undo worker: locks the editor's touches, hands the undo step (EraserLoadTask kind 1)
 * to the UI thread, then dismisses the dialog; the dismiss is posted after the step.
 */
public final class UndoTask implements Runnable {
    public final EraserActivity activity;
    public final ProgressDialog dialog;

    public UndoTask(EraserActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Set on the running thread before the step is queued, so the flag is already up by the
        // time the step runs.
        activity.editorView.busy = true;
        activity.runOnUiThread(new EraserLoadTask(activity, 1));
        dialog.dismiss();
    }
}
