/*
 * Two TextContract slots a presenter fills; the row holds no logic.
 */
package fees;

import contract.TextContract;

/** A row of an order's fees: the fee's name and its amount. */
public interface FeeRowView {
    TextContract name();

    TextContract value();
}
