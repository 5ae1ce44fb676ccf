// Stand-in for AndroidX AppCompat's AlertDialog and its Builder, over the platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            this.P = new AlertController.AlertParams(context);
        }

        /** A dialog with the collected message, positive button and cancelable flag. */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext);
            if (P.mMessage != null) {
                dialog.setMessage(P.mMessage);
            }
            if (P.mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            }
            // The library also calls setCanceledOnTouchOutside(true) when cancelable; this stub
            // leaves outside touches to the platform default.
            dialog.setCancelable(P.mCancelable);
            return dialog;
        }
    }
}
