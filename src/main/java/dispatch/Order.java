package dispatch;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A passenger's order as the dispatch server tells it: its addresses, its time and cost, and where it stands. */
public final class Order {

    /** ACCEPTED: the driver took an offer and is on the way; ARRIVED: at the pickup; STARTED: the passenger is aboard. */
    public enum Status { OPEN, BOOKED, ACCEPTED, ARRIVED, STARTED, FINISHED, CANCELLED }

    /** How the passenger paid a finished trip. */
    public enum Payment { CASH, TERMINAL }

    /** An address of the route: the pickup first, then the drop-offs. */
    public static final class Address {
        public final String line1;
        public final String line2;
        public final double latitude;
        public final double longitude;

        public Address(String line1, String line2, double latitude, double longitude) {
            this.line1 = line1;
            this.line2 = line2;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public final String id;
    public final String passengerName;
    public final String passengerPhone;
    public final String channel;
    public final List<Address> addresses;
    /** When the passenger is to be picked up, ms since the epoch. */
    public final long pickupTime;
    /** The price, in cents of {@link #currency}. */
    public final long cost;
    public final String currency;
    public Status status = Status.OPEN;
    /** The phone of the driver who booked or drives the order; null while it is open. */
    public String driver;
    /** Distance and duration of the trip once finished. */
    public long distanceMeters;
    public long durationSeconds;
    /** The minutes the driver said they need to reach the pickup, once they took the order. */
    public int arrivalMinutes;
    /** When the passenger got aboard, ms since the epoch. */
    public long startedAt;
    /** How the trip was paid; null until the payment settled. */
    public Payment payment;
    /** The stars the driver gave the passenger; 0 until rated. */
    public int passengerRating;
    /** What the passenger added to the price, and the fee a late cancellation pays the driver, in cents. */
    public long tips;
    public long cancellationFee;
    /** What the company charges the driver for the order: each fee's name and amount in cents. */
    public final Map<String, Long> fees = new LinkedHashMap<>();

    public Order(String id, String passengerName, String passengerPhone, String channel, List<Address> addresses,
            long pickupTime, long cost, String currency) {
        this.id = id;
        this.passengerName = passengerName;
        this.passengerPhone = passengerPhone;
        this.channel = channel;
        this.addresses = addresses;
        this.pickupTime = pickupTime;
        this.cost = cost;
        this.currency = currency;
    }

    public Address pickup() {
        return addresses.get(0);
    }

    public List<Address> dropOffs() {
        return addresses.subList(1, addresses.size());
    }
}
