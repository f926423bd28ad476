package payments;

/** The payment gateway: a card goes through the bank's 3-D Secure check; answers come on the main thread. */
public interface PaymentGateway {

    /** A card as the driver typed it, with the billing details its country asks for. */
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
        /** The bank's check of the card started: the driver confirms it on the check screen. */
        void onCheck(String checkId);

        /** The bank accepted the card; the token stands for it at the gateway. */
        void onAccepted(String cardToken);

        void onRefused(String message);
    }

    /** Sends a card to the gateway, which starts the bank's check of it. */
    void addCard(CardDetails card, CheckListener listener);

    /** The check screen is done: the bank answers the check's listener. */
    void completeCheck(String checkId);

    /** The driver closed the check screen: the card is not added. */
    void cancelCheck(String checkId);
}
