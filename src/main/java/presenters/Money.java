/*
 * Formats an amount to exactly two decimals, rounding half up, in plain digits with no exponent;
 * 12.345 becomes 12.35.
 */
package presenters;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Amounts of money as the money screens show them. */
final class Money {
    private Money() {
    }

    static String format(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
