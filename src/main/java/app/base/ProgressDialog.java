package app.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A blocking dialog with a spinner and a message while the screen waits for work to end. */
public class ProgressDialog {
    private final Activity activity;
    private Dialog dialog;
    private String message;
    private boolean cancelable = true;
    /** Runs when the driver cancels the dialog. */
    public Runnable listener;

    public ProgressDialog(Activity activity) {
        this.activity = activity;

/** A screen's modal progress dialog with an optional message; made when first shown, shown at most once at a time. */
public class ProgressDialog {
    private final Activity owner;
    private String message;
    private boolean cancelable = true;
    private android.app.ProgressDialog dialog;

    public ProgressDialog(Activity owner) {
        this.owner = owner;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Shows the dialog over the screen, unless it shows already or the screen is closing. */
    public void show(Activity owner) {
        if ((dialog != null && dialog.isShowing()) || owner.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        int padding = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        if (message != null) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setPadding(padding, 0, 0, 0);
            content.addView(text);
        }
        dialog = new AlertDialog.Builder(activity).setView(content).setCancelable(cancelable).create();
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.run();
            }
        });
        dialog.show();
    public void show(Activity activity) {
        if (dialog == null) {
            dialog = new android.app.ProgressDialog(activity == null ? owner : activity);
            dialog.setIndeterminate(true);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
