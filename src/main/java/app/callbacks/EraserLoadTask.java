/*
 * Runs one of two eraser-screen jobs picked by mode. Mode 0 shows a backdrop drawable, stores its
 * full decode and the incoming URI in static fields of EraserActivity, then shows a modal progress
 * dialog while a SaveImageTask runs on a new thread. Any other mode undoes one editing step on the
 * EraserView and updates the undo and redo counts reported to its listener.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.util.Log;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.EraserActivity;
import app.tasks.SaveImageTask;
import app.ui.EraserView;
import utils.ImageUtils;

public final class EraserLoadTask implements Runnable {
    public final int mode;
    public final EraserActivity eraserActivity;

    public EraserLoadTask(EraserActivity eraserActivity, int mode) {
        this.mode = mode;
        this.eraserActivity = eraserActivity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Tutorial mode uses tbg3, otherwise tbg. A screen-sized copy is shown, and a
                // full decode is kept in the static resultBitmap.
                if (eraserActivity.tutorialMode) {
                    eraserActivity.backgroundImage.setImageBitmap(ImageUtils.decodeSampledResource(eraserActivity, R.drawable.tbg3, eraserActivity.screenWidth, eraserActivity.availableHeight));
                    EraserActivity.resultBitmap = ImageUtils.decodeResource(eraserActivity, R.drawable.tbg3);
                } else {
                    eraserActivity.backgroundImage.setImageBitmap(ImageUtils.decodeSampledResource(eraserActivity, R.drawable.tbg, eraserActivity.screenWidth, eraserActivity.availableHeight));
                    EraserActivity.resultBitmap = ImageUtils.decodeResource(eraserActivity, R.drawable.tbg);
                }
                // imageUri is static, so later screens can read it; SmoothDialogClickListener
                // reads it to size the saved image.
                EraserActivity.imageUri = eraserActivity.getIntent().getData();
                eraserActivity.adShown = false;
                ProgressDialog progressDialog = new ProgressDialog(eraserActivity, R.style.MyDialog);
                progressDialog.setMessage("Importing image\u2026");
                progressDialog.setIndeterminate(false);
                // Not cancelable, so the user cannot close it; it stays up until code dismisses
                // it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Thread(new SaveImageTask(eraserActivity, progressDialog)).start();
                // What follows the import is driven by this dismiss listener.
                progressDialog.setOnDismissListener(new ActivityDismissListener(eraserActivity));
                return;
            default:
                // undo one step
                EraserView editorView = eraserActivity.editorView;
                // busy is cleared and the view reset to baseBitmap even when there is nothing to
                // undo.
                editorView.busy = false;
                editorView.setImageBitmap(editorView.baseBitmap);
                Log.i("testings", "Performing UNDO Curindx " + editorView.currentIndex + "  " + editorView.history.size());
                // At -1 there is nothing to undo. Example with 3 strokes and currentIndex 2: it
                // becomes 1, applyStep runs for that index, and the listener gets undo count 2 and
                // redo count 3 - 2 = 1.
                if (editorView.currentIndex >= 0) {
                    editorView.currentIndex--;
                    editorView.applyStep();
                    Log.i("testings", " Curindx " + editorView.currentIndex + "  " + editorView.history.size());
                    EraserView.UndoRedoListener listener = editorView.listener;
                    if (listener != null) {
                        listener.updateUndoState(true, editorView.currentIndex + 1);
                        editorView.listener.updateRedoState(true, editorView.strokes.size() - (editorView.currentIndex + 1));
                    }
                    // Once every step is undone (index -1), undo is switched off with a count of
                    // 0.
                    if (editorView.currentIndex < 0 && editorView.listener != null) {
                        editorView.listener.updateUndoState(false, editorView.currentIndex + 1);
                    }
                }
                return;
        }
    }
}
