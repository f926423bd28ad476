/*
 * Shows a modal progress dialog through the header contract. setVisible shows or dismisses it,
 * setText replaces its message, and setEnabled has no effect.
 */
package loading;

import android.app.Activity;
import android.app.ProgressDialog;

import contract.HeaderContract;
import taxi222.driver.R;

/** A screen's wait for the server: a progress dialog that the driver can't dismiss. */
public class LoadingIndicator implements HeaderContract {
    private final ProgressDialog dialog;

    public LoadingIndicator(Activity activity) {
        dialog = new ProgressDialog(activity);
        // Starts with the general progress message until setText replaces it.
        dialog.setMessage(activity.getString(R.string.General_Progress));
        // Back and outside taps can't close it; only setVisible(false) does.
        dialog.setCancelable(false);
    }

    @Override
    public void setText(String text) {
        dialog.setMessage(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
}
