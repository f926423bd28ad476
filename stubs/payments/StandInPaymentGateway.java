/*
 * Stand-in for the payment gateway and the card's bank (a billing service that can't be had here): it runs in the
 * app's process, starts a 3-D Secure check for each card and answers it unpaid, the card refused, unless a test's own
 * call let the bank accept cards.
 */
package payments;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StandInPaymentGateway implements PaymentGateway {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, CheckListener> checks = new HashMap<>();
    private boolean accepting;

    public void acceptCards() {
        accepting = true;
    }

    @Override
    public void addCard(CardDetails card, CheckListener listener) {
        String checkId = UUID.randomUUID().toString();
        checks.put(checkId, listener);
        main.post(() -> listener.onCheck(checkId));
    }

    @Override
    public void completeCheck(String checkId) {
        CheckListener listener = checks.remove(checkId);
        if (listener == null) {
            return;
        }
        if (accepting) {
            String token = UUID.randomUUID().toString();
            main.post(() -> listener.onAccepted(token));
        } else {
            main.post(() -> listener.onRefused("The bank refused the card: payment not authorised."));
        }
    }

    @Override
    public void cancelCheck(String checkId) {
        CheckListener listener = checks.remove(checkId);
        if (listener != null) {
            main.post(() -> listener.onRefused("The card check was cancelled."));
        }
    }
}
