/*
 * Each kind returns its result through fields of the target, not a return value. Kind 0 only marks
 * the editor busy and posts the eraser step to the UI thread. Kind 1 leaves the filtered bitmap,
 * or null, in view.resultBit. Kind 2 changes the device wallpaper and records nothing.
 */
package app.task;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;

import com.bralevex.world.bgremover.activity.EraserActivity;
import com.bralevex.world.bgremover.activity.ShareActivity;

import app.callbacks.EraserTask;
import app.ui.ProcessingImageView;

/**
 * Worker run behind a progress dialog, which it always dismisses. Each constructor fixes kind, and
 * run casts target back to that type. Kind 0 redoes an eraser step on the UI thread, kind 1 filters
 * an add-background sticker, kind 2 sets the shared picture as the wallpaper.
 */
public final class ProcessingTask implements Runnable {
    public final Object target;
    public final int kind;
    public final ProgressDialog dialog;

    public ProcessingTask(EraserActivity activity, ProgressDialog dialog) {
        this.kind = 0;
        this.target = activity;
        this.dialog = dialog;
    }

    public ProcessingTask(ProcessingImageView view, ProgressDialog dialog) {
        this.kind = 1;
        this.target = view;
        this.dialog = dialog;
    }

    public ProcessingTask(ShareActivity activity, ProgressDialog dialog) {
        this.kind = 2;
        this.target = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EraserActivity activity = (EraserActivity) this.target;
                // The editor is marked busy before the post, so the flag is already set when the
                // posted EraserTask runs.
                activity.editorView.busy = true;
                activity.runOnUiThread(new EraserTask(activity, 1));
                break;
            }
            case 1: {
                ProcessingImageView view = (ProcessingImageView) this.target;
                try {
                    // Filters orgBit with the view's current bar values; their ranges are the ones
                    // BitmapProcessor takes.
                    view.resultBit = view.processor.process(view.orgBit, view.getBrSeekVal(), view.getCoSeekVal(), view.getSaSeekVal());
                } catch (Error | Exception e) {
                    e.printStackTrace();
                    // A failed filter, an out-of-memory Error included, leaves resultBit null
                    // rather than holding the previous result.
                    view.resultBit = null;
                }
                break;
            }
            default: {
                ShareActivity activity = (ShareActivity) this.target;
                try {
                    // The file at imagePath is decoded at its full size and handed to
                    // WallpaperManager; any failure is only printed.
                    WallpaperManager.getInstance(activity).setBitmap(BitmapFactory.decodeFile(activity.imagePath));
                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        // Every kind reaches this line, caught failures included, and the dialog is dismissed on
        // whichever thread runs the task.
        dialog.dismiss();
    }
}
