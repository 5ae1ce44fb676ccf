/*
 * A dialog dismiss listener that does nothing. Because it holds no state, the one shared INSTANCE
 * can serve any dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class ShareDismissListener implements DialogInterface.OnDismissListener {
    public static final ShareDismissListener INSTANCE = new ShareDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
