/*
 * addCard submits a card and reports back through CheckListener. onCheck hands out a check id that
 * completeCheck or cancelCheck later takes, and onAccepted or onRefused ends the attempt.
 */
package payments;

/** The payment gateway: a card goes through the bank's 3-D Secure check; answers come on the main thread. */
public interface PaymentGateway {

    /**
     * A mutable holder filled field by field. AddCardPresenter leaves the fields its country does
     * not ask for as null.
     */
    final class CardDetails {
        public String number;
        public int expiryMonth;
        public int expiryYear;
        public String cvv;
        public String postalCode;
        public String holderName;
        public String email;
        public String dni;
        public String country;
        public String city;
        public String street;
    }

    interface CheckListener {
        void onCheck(String checkId);

        void onAccepted(String cardToken);

        void onRefused(String message);
    }

    void addCard(CardDetails card, CheckListener listener);

    void completeCheck(String checkId);

    void cancelCheck(String checkId);
}
