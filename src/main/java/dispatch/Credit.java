/*
 * An immutable balance as an exact BigDecimal, with its currency as a string beside it.
 */
package dispatch;

import java.math.BigDecimal;

/** The driver's credit on the dispatch server. */
public final class Credit {
    public final BigDecimal balance;
    public final String currency;

    public Credit(BigDecimal balance, String currency) {
        this.balance = balance;
        this.currency = currency;
    }
}
