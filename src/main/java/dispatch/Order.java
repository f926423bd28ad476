/*
 * Carries one passenger order in two parts: fixed facts set by the constructor (id, passenger,
 * channel, stops, pickup time, cost, currency) and mutable fields that track its progress, driver,
 * trip figures, payment and charges. The address list's first entry is the pickup and the rest are
 * drop-offs, so pickup and dropOffs both read that one list. Status starts at OPEN.
 */
package dispatch;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A passenger's order as the dispatch server tells it: its addresses, its time and cost, and where it stands. */
public final class Order {

    public enum Status { OPEN, BOOKED, ACCEPTED, ARRIVED, STARTED, FINISHED, CANCELLED }

    public enum Payment { CASH, TERMINAL }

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
    /**
     * First entry is the pickup, the rest drop-offs; stored as passed in, without a copy made
     * here.
     */
    public final List<Address> addresses;
    public final long pickupTime;
    public final long cost;
    public final String currency;
    public Status status = Status.OPEN;
    public String driver;
    public long distanceMeters;
    public long durationSeconds;
    public int arrivalMinutes;
    public long startedAt;
    public Payment payment;
    public int passengerRating;
    public long tips;
    public long cancellationFee;
    public boolean cancelledByDriver;
    public String message;
    public long discount;
    /**
     * A LinkedHashMap, so fees come back by name in the order they were put.
     */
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

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public Address pickup() {
        return addresses.get(0);
    }

    /**
     * A view over the same list from index 1 on: with three addresses it holds the second and
     * third, with one it is empty, and with none subList(1, 0) throws.
     */
    public List<Address> dropOffs() {
        return addresses.subList(1, addresses.size());
    }
}
