/*
 * Static helpers that turn an order's epoch-millisecond times, cent amounts, distance and stops
 * into display text for the screens. Times use the device time zone, while weekday, month and
 * currency formats are fixed to US English.
 */
package presenters;

import android.content.Context;

import java.text.NumberFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Currency;
import java.util.Locale;

import dispatch.Order;
import taxi222.driver.R;

/** How the screens write an order's times, money and route. */
public final class OrderTexts {
    /**
     * Locale.US keeps names and number shapes the same whatever the device language is.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.US);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEEE, d MMMM", Locale.US);

    private OrderTexts() {
    }

    static LocalDate day(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Returns today or tomorrow from resources; any other day, including past ones, gets the full
     * weekday and month name.
     */
    static String dayTitle(Context context, long time) {
        LocalDate day = day(time);
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        if (day.equals(today)) {
            return context.getString(R.string.Jobs_Today);
        }
        if (day.equals(today.plusDays(1))) {
            return context.getString(R.string.Jobs_Tomorrow);
        }
        return DAY.format(day);
    }

    static String time(long time) {
        return TIME.format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()));
    }

    /**
     * Amounts are in cents, so 1250 with USD gives $12.50. An unknown currency code makes
     * Currency.getInstance throw.
     */
    public static String money(long cents, String currency) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(currency));
        return format.format(cents / 100.0);
    }

    /**
     * Kilometres stay fractional while minutes are rounded; 3400 m and 1500 s pass 3.4 and 25.
     */
    static String distanceDuration(Context context, Order order) {
        return context.getString(R.string.Jobs_DistanceDuration, order.distanceMeters / 1000.0,
                Math.round(order.durationSeconds / 60.0));
    }

    static String dropOffsCount(Context context, Order order) {
        int count = order.dropOffs().size();
        // Returns an empty string for zero or one drop-off, so the count appears only for two or
        // more.
        return count > 1 ? context.getString(R.string.Jobs_DropOffsCount, count) : "";
    }

    static Order.Address lastDropOff(Order order) {
        // Returns null when the order has one address or none, because the first address is not
        // counted as a drop-off here.
        return order.addresses.size() > 1 ? order.addresses.get(order.addresses.size() - 1) : null;
    }
}
