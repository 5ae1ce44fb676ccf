/*
 * Routes share-screen option clicks by mode. Mode 0 shows a non-cancelable wait dialog and runs
 * ProcessingTask with it on a new thread. Mode 1 shares the image with the Facebook app package,
 * and any other mode uses the Instagram package.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.ShareActivity;

import app.task.ProcessingTask;

public final class ShareOptionClickListener implements View.OnClickListener {
   public final ShareActivity activity;
   public final int mode;


   public ShareOptionClickListener(ShareActivity shareActivity, int mode) {
      this.mode = mode;
      this.activity = shareActivity;
   }

   @Override
   public final void onClick(View v) {
      switch (this.mode) {
         case 0:
            ShareActivity activity = this.activity;
            ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MyDialog);
            progressDialog.setMessage("Please wait…");
            // Because the dialog is non-cancelable, back presses cannot close it; only a dismiss()
            // call can.
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new ProcessingTask(activity, progressDialog)).start();
            // ShareDismissListener.INSTANCE is one shared listener, reused across every click.
            progressDialog.setOnDismissListener(ShareDismissListener.INSTANCE);
            break;

         case 1:
            this.activity.shareWithApp(this.activity.imagePath, "com.facebook.katana");
            break;

         default:
            this.activity.shareWithApp(this.activity.imagePath, "com.instagram.android");
            break;
      }
   }
}
