/*
 * Keeps a driver's card as four final strings set once by the constructor; beyond the last four
 * digits no card number is held, and expiry is text rather than a date.
 */
package dispatch;

/** A payment card of the driver: the payment gateway's token for it, its brand, last four digits and expiry (MM/YY). */
public final class PaymentCard {
    public final String gatewayToken;
    public final String brand;
    public final String lastFour;
    /**
     * Text in MM/YY form, so comparing it with today needs parsing first.
     */
    public final String expiry;

    public PaymentCard(String gatewayToken, String brand, String lastFour, String expiry) {
        this.gatewayToken = gatewayToken;
        this.brand = brand;
        this.lastFour = lastFour;
        this.expiry = expiry;
    }
}
