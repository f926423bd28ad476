/*
 * Holds a driver who can receive credit as three final strings; SearchBy lists the same three
 * fields, one constant each.
 */
package dispatch;

/** A driver that credit can be sent to. */
public final class Recipient {
    public enum SearchBy { NAME, PHONE, PLATE }

    public final String phone;
    public final String name;
    public final String plate;

    public Recipient(String phone, String name, String plate) {
        this.phone = phone;
        this.name = name;
        this.plate = plate;
    }
}
