package app.phone;

/** A phone number with its country. */
public interface Phone {

    /** The number in international (E.164) form; null when it is no valid number of its country. */
    String getInternationalNumber();
}
