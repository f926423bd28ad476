/*
 * Wraps the platform dialog: the inner dialog is built on the first show with the message and
 * cancel setting held at that time, and it is reused after every dismiss.
 */
package app.base;

import android.app.Activity;

/** A screen's modal progress dialog with an optional message; made when first shown, shown at most once at a time. */
public class ProgressDialog {
    private final Activity owner;
    private String message;
    private boolean cancelable = true;
    private android.app.ProgressDialog dialog;
    public Runnable listener;

    public ProgressDialog(Activity owner) {
        this.owner = owner;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity activity) {
        if (dialog == null) {
            // A null activity falls back to the owner.
            dialog = new android.app.ProgressDialog(activity == null ? owner : activity);
            dialog.setIndeterminate(true);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            // Runs when the user cancels, such as with back, and not when dismiss is called.
            dialog.setOnCancelListener(d -> {
                if (listener != null) {
                    listener.run();
                }
            });
        }
        // A second show while the dialog is showing changes nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
