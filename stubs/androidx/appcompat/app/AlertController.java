// Stand-in for AndroidX AppCompat's AlertController; AlertParams holds the values an AlertDialog
// builder collects.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    public static class AlertParams {
        public final Context mContext;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public boolean mCancelable = true;

        public AlertParams(Context context) {
            this.mContext = context;
        }
    }
}
