package dispatch;

/** A payment card of the driver: the payment gateway's token for it, its brand, last four digits and expiry. */
public final class PaymentCard {
    public final String gatewayToken;
    public final String brand;
    public final String lastFour;
    public final int expiryMonth;
    /** The year with its century, as 2031. */
    public final int expiryYear;

    public PaymentCard(String gatewayToken, String brand, String lastFour, int expiryMonth, int expiryYear) {
        this.gatewayToken = gatewayToken;
        this.brand = brand;
        this.lastFour = lastFour;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }
}
