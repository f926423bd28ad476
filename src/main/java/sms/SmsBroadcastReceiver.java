/*
 * Handles the SMS retriever's broadcast: on success it starts the consent screen carried in the
 * broadcast. The activity given to the constructor receives that screen's result in
 * onActivityResult.
 */
package sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/** Asks the driver's consent to read an incoming code SMS; the result (request 10) carries it. */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * The activity must match this request code when the consent result comes back.
     */
    public static final int REQUEST_CONSENT = 10;

    private final Activity activity;

    public SmsBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // Any status other than SUCCESS, such as a timeout, is ignored and nothing is started.
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            Intent consent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
            activity.startActivityForResult(consent, REQUEST_CONSENT);
        }
    }
}
