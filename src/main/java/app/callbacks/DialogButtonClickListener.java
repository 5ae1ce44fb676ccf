package app.callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog on click: modes 0, 2 and 3 call cancel(), which on Android also fires the
 * dialog's cancel listener, while mode 1 and every other value call dismiss(), which does not.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogButtonClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.cancel();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.cancel();
                return;
            case 3:
                dialog.cancel();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
