/*
 * Records one credit movement as final fields: its kind, the amount with its currency, the time,
 * the other party and a free comment.
 */
package dispatch;

import java.math.BigDecimal;

/** A move of the driver's credit: a top-up, a transfer sent or received, or a top-up the card refused. */
public final class Transaction {
    public enum Kind { TOP_UP, SENT, RECEIVED, FAILED }

    public final Kind kind;
    /**
     * BigDecimal keeps decimal amounts exact, with no binary rounding.
     */
    public final BigDecimal amount;
    public final String currency;
    public final long time;
    public final String counterpart;
    public final String comment;

    public Transaction(Kind kind, BigDecimal amount, String currency, long time, String counterpart, String comment) {
        this.kind = kind;
        this.amount = amount;
        this.currency = currency;
        this.time = time;
        this.counterpart = counterpart;
        this.comment = comment;
    }
}
