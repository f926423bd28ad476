/*
 * Stand-in for Play services' SMS retriever (play-services-auth-api-phone), whose SMS user consent call is served
 * only in versions that need a newer play-services-base than this app links: the members the app calls, under their
 * real names. Reading the SMS is the device's part (its Play services app): this stand-in asks the device for
 * nothing; the device answers, as on a phone, with the SMS_RETRIEVED broadcast and the consent screen's result.
 */
package com.google.android.gms.auth.api.phone;

import android.app.Activity;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";

    private SmsRetriever() {
    }

    /**
     * Only the Activity overload exists here; the library also has getClient(Context).
     */
    public static SmsRetrieverClient getClient(Activity activity) {
        return new SmsRetrieverClient();
    }
}
