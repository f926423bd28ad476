/*
 * Pairs an offered order with the moment it was offered and the moment it lapses; all three are
 * final and set once by the constructor.
 */
package dispatch;

/** An order the server offers a driver: the driver may take it, or bid on it, until the offer lapses. */
public final class Offer {
    public final Order order;
    public final long offeredAt;
    /**
     * Compared with offeredAt by whoever reads it; the constructor takes both as given.
     */
    public final long lapsesAt;

    public Offer(Order order, long offeredAt, long lapsesAt) {
        this.order = order;
        this.offeredAt = offeredAt;
        this.lapsesAt = lapsesAt;
    }
}
