/*
 * Holds the driver's plan and its price as a BigDecimal with a separate currency code, and the
 * period it runs as start and end times in longs; every field is final.
 */
package dispatch;

import java.math.BigDecimal;

/** The driver's subscription to the dispatch service: the plan, its price and when it runs. */
public final class Subscription {
    public final String plan;
    public final BigDecimal price;
    public final String currency;
    public final long start;
    public final long end;

    public Subscription(String plan, BigDecimal price, String currency, long start, long end) {
        this.plan = plan;
        this.price = price;
        this.currency = currency;
        this.start = start;
        this.end = end;
    }
}
