// Stand-in for AndroidX AppCompat's AlertController; b_2 stands in for its AlertParams (the values
// an AlertDialog builder collects).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    public static class b_2 {
        public final Context a;
        /** Message. */
        public CharSequence f;
        /** Positive button text. */
        public CharSequence g;
        /** Positive button listener. */
        public DialogInterface.OnClickListener h;
        /** Cancelable. */
        public boolean i = true;

        public b_2(Context context) {
            this.a = context;
        }
    }
}
