package dispatch;

/** A payment card of the driver: the payment gateway's token for it, its brand and last four digits. */
public final class PaymentCard {
    public final String gatewayToken;
    public final String brand;
    public final String lastFour;

    public PaymentCard(String gatewayToken, String brand, String lastFour) {
        this.gatewayToken = gatewayToken;
        this.brand = brand;
        this.lastFour = lastFour;
    }
}
