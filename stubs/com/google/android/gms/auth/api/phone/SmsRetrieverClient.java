/*
 * Stand-in for Play services' SMS retriever client: see SmsRetriever.
 */
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        // Starts no listening and ignores the sender, which the library uses to filter messages.
        return Tasks.forResult(null);
    }
}
