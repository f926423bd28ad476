/*
 * Stand-in for Play services' SMS retriever client: see SmsRetriever.
 */
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    /** Asks the device to pass on the next SMS with a code, from the sender or from anyone when it is null. */
    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return Tasks.forResult(null);
    }
}
