// Stand-in for AndroidX AppCompat's AlertDialog (b_2) and its Builder (a_2), over the platform
// AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class b_2 extends android.app.AlertDialog {

    public b_2(Context context) {
        super(context);
    }

    public static class a_2 {
        public final AlertController.b_2 a;

        public a_2(Context context) {
            this.a = new AlertController.b_2(context);
        }

        /** create(): a dialog with the collected message, positive button and cancelable flag. */
        public b_2 a() {
            b_2 dialog = new b_2(a.a);
            if (a.f != null) {
                dialog.setMessage(a.f);
            }
            if (a.g != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.g, a.h);
            }
            dialog.setCancelable(a.i);
            return dialog;
        }
    }
}
