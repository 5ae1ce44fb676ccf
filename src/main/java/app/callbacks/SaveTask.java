/*
 * Runs one of two deferred jobs, chosen by which constructor built the task; run() casts the
 * untyped target and dialog fields back by mode. Mode 0 opens the full image at a position in
 * CreationActivity, closes the action sheet, shows a loaded interstitial if there is one, and
 * dismisses the activity's progress dialog. Mode 1 saves the SmoothActivity image as a timestamped
 * PNG or JPG in a folder under public DCIM, stores the path in the activity's title field, and
 * dismisses the given progress dialog on every outcome.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bralevex.world.bgremover.activity.CreationActivity;
import com.bralevex.world.bgremover.activity.SmoothActivity;

import interstitial.InterstitialAd;

import java.io.File;

public final class SaveTask implements Runnable {
   public final Object dialog;
   public final int index;
   public final Object target;
   /**
    * The CreationActivity constructor sets 0 and the SmoothActivity constructor sets 1; run()
    * sends every value other than 0 to the save branch.
    */
   public final int mode;


   public SaveTask(CreationActivity creationActivity, int index, BottomSheetDialog bottomSheet) {
      this.mode = 0;
      this.target = creationActivity;
      this.index = index;
      this.dialog = bottomSheet;
   }

   public SaveTask(SmoothActivity smoothActivity, int index, ProgressDialog progressDialog) {
      this.mode = 1;
      this.target = smoothActivity;
      this.index = index;
      this.dialog = progressDialog;
   }

   @Override
   public final void run() {

      switch (this.mode) {
         case 0:
            CreationActivity creationActivity = (CreationActivity) this.target;
            int position = this.index;
            BottomSheetDialog bottomSheet = (BottomSheetDialog) this.dialog;
            creationActivity.showFullImage(position);
            bottomSheet.dismiss();
            InterstitialAd interstitialAd = creationActivity.interstitialAd;

            // AdLoadCallback sets this field to null when a load fails, and showing is skipped in
            // that case.
            if (interstitialAd != null) {
               interstitialAd.show(creationActivity);
            }
            creationActivity.progressDialog.dismiss();
            break;

         default:
            SmoothActivity smoothActivity = (SmoothActivity) this.target;
            int option = this.index;
            ProgressDialog progressDialog = (ProgressDialog) this.dialog;

            try {
               File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Background Remover");

               // The folder is used if it exists and is otherwise created. If both fail, control
               // falls through to the log and toast below.
               if (file.exists() || file.mkdirs()) {
                  StringBuilder baseName = new StringBuilder();

                  baseName.append("Photo_");
                  baseName.append(System.currentTimeMillis());

                  StringBuilder nameBuilder = new StringBuilder();
                  String extension;

                  // isReady picks the format: true gives a name like Photo_<millis>.png with PNG
                  // encoding, false gives .jpg with JPEG encoding.
                  if (smoothActivity.isReady) {
                     nameBuilder.append(baseName.toString());
                     extension = ".png";
                  } else {
                     nameBuilder.append(baseName.toString());
                     extension = ".jpg";
                  }

                  nameBuilder.append(extension);
                  String fileName = nameBuilder.toString();
                  smoothActivity.title = file.getPath() + File.separator + fileName;

                  File outputFile = new File(smoothActivity.title);
                  if (smoothActivity.isReady) {
                     smoothActivity.savePngImage(outputFile, option);
                  } else {
                     smoothActivity.saveJpgImage(outputFile, option);
                  }

                  progressDialog.dismiss();
                  // The dialog is dismissed both before and after a one-second sleep, and the
                  // sleep blocks whichever thread runs this task.
                  Thread.sleep(1000L);
                  progressDialog.dismiss();
                  return;
               }
               Log.d("", "Can't create directory to save image.");
               // The toast is posted through runOnUiThread so it appears on the UI thread
               // whichever thread runs this task.
               smoothActivity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     Toast.makeText(smoothActivity.getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_SHORT).show();
                  }
               });
               progressDialog.dismiss();

            } catch (Exception e) {
               e.printStackTrace();
               progressDialog.dismiss();
            }

            break;
      }

   }
}
