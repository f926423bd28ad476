/*
 * Immutable record of one credit transfer, set once in the constructor. The amount is a BigDecimal
 * so money keeps its exact decimal digits, and the currency is kept beside it.
 */
package session;

import java.math.BigDecimal;

import dispatch.Recipient;

/** A credit transfer the driver made: to whom, how much, and the server's error when it failed. */
public final class Transfer {
    public final Recipient recipient;
    public final BigDecimal amount;
    public final String currency;
    public final String error;

    public Transfer(Recipient recipient, BigDecimal amount, String currency, String error) {
        this.recipient = recipient;
        this.amount = amount;
        this.currency = currency;
        this.error = error;
    }
}
