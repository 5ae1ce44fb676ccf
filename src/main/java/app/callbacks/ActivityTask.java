/*
 * Runnable that does one job per activity, picked by the constructor overload. For
 * AddBackgroundActivity it runs on a worker thread, merges the cached background with the layer
 * snapshot, writes the result under DCIM and dismisses the saving dialog so that dialog's dismiss
 * listener can move on. For MainActivity and ShareActivity it shows a held interstitial; for
 * TextActivity it restores text styling from the launching intent's extras and then clicks the
 * keyboard layout.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.CreationActivity;
import com.bralevex.world.bgremover.activity.MainActivity;
import com.bralevex.world.bgremover.activity.ShareActivity;
import com.bralevex.world.bgremover.activity.TextActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import utils.ImageUtils;

public final class ActivityTask implements Runnable {
    /**
     * Set only by the constructors: 0 AddBackgroundActivity, 1 MainActivity, 2 ShareActivity, 3
     * TextActivity, which the default branch handles.
     */
    public final int kind;
    public final Object activity;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AddBackgroundActivity activity = (AddBackgroundActivity) this.activity;
                try {
                    // cachedBitmap is the static copy AddBackgroundDismissListener set from
                    // resultBitmap; once merged, the layer snapshot is recycled since only the
                    // combined bitmap is written.
                    Bitmap whiteBitmap = ImageUtils.combine(AddBackgroundActivity.cachedBitmap, activity.processedBitmap);
                    activity.processedBitmap.recycle();
                    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Background Remover");
                    // An existing folder is reused; if it is missing and mkdirs fails, the code
                    // falls through to the create_dir_err message.
                    if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                        String fileName = "Photo_" + System.currentTimeMillis() + ".jpg";
                        // Kept on the activity because the kind-2 dismiss listener later passes
                        // lastImagePath to ShareActivity as "path".
                        activity.lastImagePath = mediaStorageDir.getPath() + File.separator + fileName;
                        File imageFile = new File(activity.lastImagePath);
                        try {
                            if (!imageFile.exists())
                                imageFile.createNewFile();
                            // try-with-resources closes the stream even when compress or flush
                            // throws, and the catch below then reports save_error.
                            try (OutputStream fOutputStream = new FileOutputStream(imageFile)) {
                                whiteBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);

                                fOutputStream.flush();
                            }
                            whiteBitmap.recycle();
                            // The scan broadcast lets the media store index the new file so it
                            // shows in gallery apps.
                            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            saveFailed(activity, R.string.save_error);
                            return;
                        }
                        // Dismissing after the one-second pause fires the dismiss listener set on
                        // processingDialog, which leads on to sharing; the failure paths clear
                        // that listener first.
                        Thread.sleep(1000);
                        activity.processingDialog.dismiss();
                        return;
                    }
                    Log.d("", "Can't create directory to save image.");
                    saveFailed(activity, R.string.create_dir_err);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 1: {
                MainActivity activity = (MainActivity) this.activity;
                // CreationActivity starts either way; show() is called only when an ad object is
                // held.
                activity.startActivity(new Intent(activity, CreationActivity.class));
                interstitial.InterstitialAd interstitialAd = activity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
                // The progress dialog closes whether or not an ad was shown.
                activity.progressDialog.dismiss();
                return;
            }
            case 2: {
                ShareActivity shareActivity = (ShareActivity) this.activity;
                // pendingShare must be set before show(), because ShareAdCallback.onAdClosed() checks it to
                // start the save. With no ad held, nothing here starts the save.
                shareActivity.pendingShare = true;
                interstitial.InterstitialAd interstitialAd = shareActivity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(shareActivity);
                }
                shareActivity.progressDialog.dismiss();
                return;
            }
            default: {
                TextActivity activity = (TextActivity) this.activity;
                // Extras are stored on the activity; with none, nothing is restored and only the
                // keyboard-layout click runs.
                activity.extras = activity.getIntent().getExtras();
                Bundle extras = activity.extras;
                if (extras != null) {
                    // Each getter falls back to its default when the key is missing, so a partial
                    // bundle still sets every field.
                    activity.text = extras.getString("text", "");
                    activity.fontName = activity.extras.getString("fontName", "");
                    activity.textColor = activity.extras.getInt("tColor", Color.parseColor("#4149b6"));
                    activity.bgAlphaValue = activity.extras.getInt("tAlpha", 100);
                    activity.shadowColor = activity.extras.getInt("shadowColor", Color.parseColor("#7641b6"));
                    activity.shadowRadius = activity.extras.getInt("shadowProg", 5);
                    activity.bgColor = activity.extras.getInt("bgColor", 0);
                    activity.maxAlpha = activity.extras.getInt("bgAlpha", 255);
                    activity.textInput.setText(activity.text);
                    activity.alphaBar.setProgress(activity.bgAlphaValue);
                    activity.shadowBar.setProgress(activity.shadowRadius);
                    // applyColor gets 1 for the text color and 2 for the shadow color.
                    activity.applyColor(activity.textColor, 1);
                    activity.applyColor(activity.shadowColor, 2);
                    // A background color of 0 counts as none: backIcon keeps its current color and
                    // visibility.
                    if (activity.bgColor != 0) {
                        activity.backIcon.setBackgroundColor(activity.bgColor);
                        activity.backIcon.setVisibility(View.VISIBLE);
                    }
                    activity.bgAlphaBar.setProgress(activity.maxAlpha);
                    try {
                        // "default" or an empty name selects the system default face; any other
                        // name is read as an asset path, and a failed load leaves the current
                        // typeface unchanged.
                        if (activity.fontName.equals("default") || activity.fontName.equals("")) {
                            activity.textInput.setTypeface(Typeface.DEFAULT);
                        } else {
                            activity.textInput.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontName));
                        }
                    } catch (Exception e) {
                    }
                }
                // Runs even when there were no extras.
                activity.keyboardLayout.performClick();
            }
        }
    }

    /** Kind 0's failure paths: from the worker thread, toasts the message and closes the dialog. */
    private static void saveFailed(final AddBackgroundActivity activity, final int messageId) {
        // Toast and dialog calls must happen on the main thread, so they are posted there from the
        // worker thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(messageId), Toast.LENGTH_LONG).show();
                // nothing was saved: close the dialog without going on to sharing
                activity.processingDialog.setOnDismissListener(null);
                activity.processingDialog.dismiss();
            }
        });
    }

    /**
     * Each overload fixes kind for its activity type, keeping the cast in run in line with the
     * stored object.
     */
    public ActivityTask(AddBackgroundActivity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    public ActivityTask(MainActivity activity) {
        this.kind = 1;
        this.activity = activity;
    }

    public ActivityTask(ShareActivity activity) {
        this.kind = 2;
        this.activity = activity;
    }

    public ActivityTask(TextActivity activity) {
        this.kind = 3;
        this.activity = activity;
    }
}
