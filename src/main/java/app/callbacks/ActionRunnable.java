/*
 * Runs the deferred step of one of six screens, chosen by which constructor built the object. Each
 * constructor stores its screen (or, for the splash, its SplashTask) in target along with a fixed
 * kind from 0 to 5, and run switches on kind to cast target back to that same type, so the two
 * always match. Cases 0, 3 and 5 start the next screen, show the screen's interstitial if one has
 * loaded, then dismiss its progress dialog. Case 2 does the same after returning a crop result,
 * case 1 only crops, and case 4 leaves the splash.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.CropActivity;
import com.bralevex.world.bgremover.activity.CropActivityBg;
import com.bralevex.world.bgremover.activity.MainActivity;
import com.bralevex.world.bgremover.activity.ShareActivity;
import com.bralevex.world.bgremover.activity.SmoothActivity;
import com.bralevex.world.bgremover.activity.SplashActivity;
import com.bralevex.world.bgremover.activity.StartActivity;

public final class ActionRunnable implements Runnable {
    /**
     * Holds the screen or SplashTask given to the constructor; its real type is given by kind.
     */
    public final Object target;
    /**
     * Set only by the constructors: 0 AddBackgroundActivity, 1 CropActivity, 2 CropActivityBg, 3
     * SmoothActivity, 4 SplashTask, 5 StartActivity.
     */
    public final int kind;

    public ActionRunnable(AddBackgroundActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActionRunnable(CropActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ActionRunnable(CropActivityBg activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ActionRunnable(SmoothActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    public ActionRunnable(SplashActivity.SplashTask task) {
        this.kind = 4;
        this.target = task;
    }

    public ActionRunnable(StartActivity activity) {
        this.kind = 5;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AddBackgroundActivity activity = (AddBackgroundActivity) this.target;
                Intent intent = new Intent(activity, ShareActivity.class);
                intent.putExtra("path", activity.lastImagePath);
                intent.putExtra("fromAddBackground", true);
                activity.startActivity(intent);
                // The interstitial is shown only if a load callback has stored one; a null ad goes
                // straight to dismissing the dialog.
                interstitial.InterstitialAd interstitialAd = activity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
                // The progress dialog is dismissed in every outcome of this case, whether or not
                // an ad was shown.
                activity.adProgressDialog.dismiss();
                break;
            }
            case 3: {
                SmoothActivity activity = (SmoothActivity) this.target;
                Intent intent = new Intent(activity, ShareActivity.class);
                // Here the path extra comes from the activity's title field, and showTbg carries
                // isReady.
                intent.putExtra("path", activity.title);
                intent.putExtra("showTbg", activity.isReady);
                activity.startActivity(intent);
                interstitial.InterstitialAd interstitialAd = activity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
                activity.progressDialog.dismiss();
                break;
            }
            case 5: {
                StartActivity activity = (StartActivity) this.target;
                // Case 5 passes no extras to MainActivity.
                activity.startActivity(new Intent(activity, MainActivity.class));
                interstitial.InterstitialAd interstitialAd = activity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
                activity.progressDialog.dismiss();
                break;
            }
            case 1: {
                CropActivity activity = (CropActivity) this.target;
                try {
                    // Any exception from cropImage is printed and swallowed, so the progress
                    // dialog below is still dismissed.
                    activity.cropImage(1.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.progressDialog.dismiss();
                break;
            }
            // Leaves the splash: opens the start screen, stops splashTask and finishes the splash
            // so Back does not return to it.
            case 4:
                ((SplashActivity.SplashTask) this.target).activity.startActivity(new Intent(((SplashActivity.SplashTask) this.target).activity, StartActivity.class));
                ((SplashActivity.SplashTask) this.target).activity.splashTask.stop();
                ((SplashActivity.SplashTask) this.target).activity.finish();
                break;
            case 2: {
                CropActivityBg activity = (CropActivityBg) this.target;
                // Crop rectangle appended to the path as fractions of the image size
                Rect cropRect = activity.cropView.getActualCropRect();
                // Worked example: a 1000x800 bitmap with a crop rect at left 100, top 200, 500
                // wide and 400 high gives 0.1, 0.2, 0.5 and 0.5.
                float left = (float) cropRect.left / activity.bitmap.getWidth();
                float top = (float) cropRect.top / activity.bitmap.getHeight();
                float width = (float) cropRect.width() / activity.bitmap.getWidth();
                float height = (float) cropRect.height() / activity.bitmap.getHeight();
                // With those numbers the path ends in ":0.1:0.2:0.5:0.5". The float casts above
                // keep each division from truncating to 0.
                activity.imagePath = activity.imagePath + ":" + left + ":" + top + ":" + width + ":" + height;
                Intent data = new Intent();
                data.putExtra("imagePath", activity.imagePath);
                data.putExtra("isDelete", activity.deleteOriginal);
                // The caller gets the suffixed path and the isDelete flag.
                activity.setResult(Activity.RESULT_OK, data);
                // finish runs before the ad is shown, so the interstitial is shown from an
                // activity that is already finishing.
                activity.finish();
                interstitial.InterstitialAd interstitialAd = activity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
                activity.progressDialog.dismiss();
                break;
            }
        }
    }
}
