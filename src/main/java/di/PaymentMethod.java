/*
 * An immutable card record. CREDIT_CARD is the only type, lastDigits and expiry are kept as
 * strings, and expired and isDefault are flags set with the rest.
 */
package di;

/** A way the driver pays: a card with its last digits and expiry, as the server holds it. */
public final class PaymentMethod {
    public enum PaymentType { CREDIT_CARD }

    public final String id;
    public final PaymentType type;
    public final String lastDigits;
    public final String expiry;
    public final boolean expired;
    public final boolean isDefault;

    public PaymentMethod(String id, PaymentType type, String lastDigits, String expiry, boolean expired,
                         boolean isDefault) {
        this.id = id;
        this.type = type;
        this.lastDigits = lastDigits;
        this.expiry = expiry;
        this.expired = expired;
        this.isDefault = isDefault;
    }
}
