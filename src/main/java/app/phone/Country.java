/*
 * A country known only by the region code it reports.
 */
package app.phone;

/** A country that phone numbers belong to. */
public interface Country {

    String getRegionCode();
}
