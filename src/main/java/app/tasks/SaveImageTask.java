/*
 * Every case ends by dismissing a progress dialog, even after a caught failure. The dismiss
 * listener therefore always runs and must check the result itself: adShown for kind 0, saved for
 * kind 1 and resultBitmap for kind 2. Kinds 0 and 1 dismiss the dialog held in source. Kind 2
 * renders the view held in source and dismisses activity.progressDialog instead.
 */
package app.tasks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.EraserActivity;
import com.bralevex.world.bgremover.activity.ShareActivity;
import com.bralevex.world.bgremover.activity.SmoothActivity;

import java.io.File;
import java.io.FileOutputStream;

import utils.ImageUtils;

/**
 * Worker that makes or writes a picture, then dismisses the screen's progress dialog, whose dismiss
 * listener goes on. Each constructor fixes kind, and run casts target back to that type. Kind 0
 * imports the eraser's picture, kind 1 rewrites the shared file without the watermark, kind 2
 * renders the add-background canvas.
 */
public final class SaveImageTask implements Runnable {
    public final Object target;
    public final int kind;
    /**
     * Holds a ProgressDialog for kinds 0 and 1 and the canvas View for kind 2; run casts it by
     * kind.
     */
    public final Object source;

    public SaveImageTask(EraserActivity activity, ProgressDialog dialog) {
        this.kind = 0;
        this.target = activity;
        this.source = dialog;
    }

    public SaveImageTask(ShareActivity activity, ProgressDialog dialog) {
        this.kind = 1;
        this.target = activity;
        this.source = dialog;
    }

    public SaveImageTask(AddBackgroundActivity activity, View canvasView) {
        this.kind = 2;
        this.target = activity;
        this.source = canvasView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // originalBitmap fits the screen area; sourceBitmap is it with a transparent 42 dp
                // border, scaled like drawMaskOnBitmap's result. adShown marks a failed import.
                EraserActivity activity = (EraserActivity) this.target;
                try {
                    activity.originalBitmap = ImageUtils.decodeScaledBitmap(EraserActivity.imageUri, activity, Math.max(activity.screenWidth, activity.availableHeight));
                    EraserActivity.imageWidth = activity.originalBitmap.getWidth();
                    EraserActivity.imageHeight = activity.originalBitmap.getHeight();
                    int padding = ImageUtils.dpToPx(activity, 42);
                    // Adds a 42 dp transparent margin on every side. For a 1000x800 picture at
                    // density 2 (84 px), padded is 1168x968, with the picture drawn at (84, 84).
                    Bitmap padded = Bitmap.createBitmap(EraserActivity.imageWidth + padding + padding, EraserActivity.imageHeight + padding + padding, Bitmap.Config.ARGB_8888);
                    new Canvas(padded).drawBitmap(activity.originalBitmap, padding, padding, null);
                    // Scaled only after padding, so the margin shrinks by the same factor as the
                    // picture.
                    activity.sourceBitmap = ImageUtils.scaleBitmap(padded, activity.screenWidth, activity.availableHeight);
                } catch (Error | Exception e) {
                    e.printStackTrace();
                    // Any failure, an out-of-memory Error included, is reported only through this
                    // flag; fields set before the failure keep their new values.
                    activity.adShown = true;
                }
                ((ProgressDialog) this.source).dismiss();
                return;
            }
            case 1: {
                // The cut-out again at the saved file's size, written over it: on white for a JPG
                // (as the smooth screen saves it) and with no watermark.
                ShareActivity activity = (ShareActivity) this.target;
                try {
                    File file = new File(activity.imagePath);
                    // Only the saved file's dimensions are read; its pixels are rebuilt from the
                    // in-memory images below.
                    BitmapFactory.Options bounds = ImageUtils.decodeBounds(Uri.fromFile(file), activity);
                    Bitmap picture;
                    if (activity.getIntent().getBooleanExtra("fromAddBackground", false)) {
                        // From the add-background screen, the cached composite is stretched to the
                        // file's exact width and height, whatever its own aspect ratio.
                        picture = Bitmap.createScaledBitmap(AddBackgroundActivity.cachedBitmap, bounds.outWidth, bounds.outHeight, true);
                    } else {
                        // Otherwise the cut-out is rebuilt: the photo is decoded near the file's
                        // size, and the smooth screen's mask is scaled to the photo's own size
                        // before applyMask, so the two line up pixel for pixel.
                        Bitmap photo = ImageUtils.decodeScaledBitmap(EraserActivity.imageUri, activity, Math.max(bounds.outWidth, bounds.outHeight));
                        picture = ImageUtils.applyMask(photo, Bitmap.createScaledBitmap(SmoothActivity.resultBitmap, photo.getWidth(), photo.getHeight(), true));
                    }
                    // The extension alone picks the format, case ignored. "x.PNG" stays PNG with
                    // its transparency; any other name gets a white background under the picture
                    // and JPEG quality 100.
                    boolean png = activity.imagePath.toLowerCase().endsWith(".png");
                    Bitmap flattened = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(flattened);
                    if (!png) {
                        canvas.drawColor(Color.WHITE);
                    }
                    canvas.drawBitmap(picture, 0, 0, null);
                    // The file is overwritten in place; if compress or a write fails, the catch
                    // skips setting saved to true.
                    FileOutputStream stream = new FileOutputStream(file);
                    flattened.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                    // Asks the media scanner to index the rewritten file, so galleries pick up its
                    // new content.
                    activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                    activity.saved = true;
                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
                ((ProgressDialog) this.source).dismiss();
                return;
            }
            default: {
                // The canvas as it shows (borders already hidden); resultBitmap stays null on failure.
                AddBackgroundActivity activity = (AddBackgroundActivity) this.target;
                View view = (View) this.source;
                try {
                    // Sized to the view's current width and height, so the view must be laid out;
                    // draw renders it and its children as they are visible now.
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                    activity.resultBitmap = bitmap;
                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
                // Dismissed through the activity's field, because source holds the view in this
                // case.
                activity.progressDialog.dismiss();
            }
        }
    }
}
