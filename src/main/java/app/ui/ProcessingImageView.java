/*
 * Image view that keeps a mutable copy of a source bitmap, set by loadBitmap, and runs processing
 * off the UI thread. processImage shows a non-cancelable progress dialog and starts a
 * ProcessingTask thread with this view and the dialog. On dismissal, DismissHandler displays
 * resultBit.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import app.process.BitmapProcessor;
import app.task.ProcessingTask;

import com.bralevex.world.bgremover.R;

public class ProcessingImageView extends AppCompatImageView {
    public static final int DEFAULT_MODE = 0;
    public Context context;
    public Bitmap orgBit;
    public BitmapProcessor processor;
    public Bitmap resultBit;

    /**
     * Slider values with defaults 25, 50 and 50; the setters store any int without checks.
     */
    public int brSeekVal = 25;
    public int coSeekVal = 50;
    public int saSeekVal = 50;


    public ProcessingImageView(Context context) {
        super(context, null);
        this.context = context;
        this.processor = new BitmapProcessor(context);
    }

    public Bitmap getOrgBit() {
        return this.orgBit;
    }

    public int getBrSeekVal() {
        return brSeekVal;
    }

    public int getCoSeekVal() {
        return coSeekVal;
    }

    public int getSaSeekVal() {
        return saSeekVal;
    }


    public void processImage() {
        final ProgressDialog dialog = new ProgressDialog(this.context, R.style.MyDialog);
        dialog.setMessage("Processing image…");
        dialog.setCancelable(false);
        dialog.show();
        new Thread(new ProcessingTask(this, dialog)).start();
        dialog.setOnDismissListener(new DismissHandler(this));
    }

    public boolean loadBitmap(Bitmap bitmap) {
        try {
            // Copies into a mutable bitmap with the same config, so edits to orgBit leave the
            // caller's bitmap unchanged.
            this.orgBit = bitmap.copy(bitmap.getConfig(), true);
            this.setImageBitmap(this.orgBit);
            return true;
        } catch (Error | Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setBrSeekVal(int value) {
        this.brSeekVal = value;
    }

    public void setCoSeekVal(int value) {
        this.coSeekVal = value;
    }

    public void setSaSeekVal(int value) {
        this.saSeekVal = value;
    }
}
