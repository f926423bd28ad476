/*
 * A phone number that can give itself in international form.
 */
package app.phone;

/** A phone number with its country. */
public interface Phone {

    String getInternationalNumber();
}
