/*
 * Runs one of two eraser-screen actions picked by mode. Mode 0 opens SmoothActivity, shows the
 * loaded interstitial if there is one and closes the ad progress dialog; any other mode redoes one
 * step on the EraserView and refreshes the undo and redo counts its listener shows.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.bralevex.world.bgremover.activity.EraserActivity;
import com.bralevex.world.bgremover.activity.SmoothActivity;
import app.ui.EraserView;

public final class EraserTask implements Runnable {
    public final int mode;
    public final EraserActivity eraserActivity;

    public EraserTask(EraserActivity activity, int mode) {
        this.mode = mode;
        this.eraserActivity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                eraserActivity.startActivity(new Intent(eraserActivity, SmoothActivity.class));
                // A null ad means none is loaded, so the next screen opens without one.
                interstitial.InterstitialAd ad = eraserActivity.interstitialAd;
                if (ad != null) {
                    ad.show(eraserActivity);
                }
                eraserActivity.adProgressDialog.dismiss();
                return;
            default:
                // redo one step
                EraserView editorView = eraserActivity.editorView;
                editorView.busy = false;
                Log.i("testings", (editorView.currentIndex + 1 >= editorView.history.size()) + " Curindx " + editorView.currentIndex + " " + editorView.history.size());
                // Redo only when a later step exists in history. Example: with history size 3 and
                // currentIndex 1 the index moves to 2, undo count becomes 3, and since 2 + 1 is
                // not below 3 redo is then switched off.
                if (editorView.currentIndex + 1 < editorView.history.size()) {
                    editorView.setImageBitmap(editorView.baseBitmap);
                    editorView.currentIndex++;
                    editorView.applyStep();
                    EraserView.UndoRedoListener listener = editorView.listener;
                    if (listener != null) {
                        listener.updateUndoState(true, editorView.currentIndex + 1);
                        editorView.listener.updateRedoState(true, editorView.strokes.size() - (editorView.currentIndex + 1));
                    }
                    if (editorView.currentIndex + 1 >= editorView.history.size() && (listener = editorView.listener) != null) {
                        listener.updateRedoState(false, editorView.strokes.size() - (editorView.currentIndex + 1));
                    }
                }
                return;
        }
    }
}
