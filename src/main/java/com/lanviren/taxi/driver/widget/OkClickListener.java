/*
 * Makes the positive button end the dialog through cancel.
 */
package com.lanviren.taxi.driver.widget;

import android.content.DialogInterface;

/** The OK button of the multi-choice dialog: it cancels the dialog, whose cancel listener applies the ticks. */
public class OkClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss would skip the cancel listener, and so the ticks would be left unapplied.
        dialog.cancel();
    }
}
