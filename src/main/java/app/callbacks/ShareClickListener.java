/*
 * Handles two share-screen buttons, chosen by mode. Mode 0 starts watermark removal only if it is
 * not already done and a network is available, showing the progress dialog and posting an
 * ActivityTask one second later. Any other mode shares the image path with the WhatsApp package.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.bralevex.world.bgremover.activity.ShareActivity;

import utils.AdConfig;

public final class ShareClickListener implements View.OnClickListener {
   public final ShareActivity activity;
   public final int mode;

   public ShareClickListener(ShareActivity shareActivity, int mode) {
      this.mode = mode;
      this.activity = shareActivity;
   }

   @Override
   public final void onClick(View v) {
      String message;

      switch (this.mode) {
         case 0:
            ShareActivity activity = this.activity;

            if(activity.saved) {
               message = "Watermark Already Removed!";
            } else if(AdConfig.isNetworkAvailable(activity.getApplicationContext())) {
               activity.progressDialog.show();
               new Handler().postDelayed(new ActivityTask(activity), 1000L);
               // This break skips the toast, because only the already-saved and offline cases set
               // a message.
               break;
            } else {
               message = "No Internet Connection!";
            }

            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            break;

         default:
            this.activity.shareWithApp(this.activity.imagePath, "com.whatsapp");
            break;
      }
   }
}
