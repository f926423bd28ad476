package app.base;

import android.app.Activity;
import android.content.DialogInterface;

/** A screen's wait dialog, with a message; its listener is told when the wait is cancelled. */
public class ProgressDialog {
    private final android.app.ProgressDialog dialog;
    public DialogInterface.OnCancelListener listener;

    public ProgressDialog(Activity activity) {
        dialog = new android.app.ProgressDialog(activity);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show(Activity activity) {
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.setOnCancelListener(listener);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
