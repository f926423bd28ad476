package app.phone;

/** A country that phone numbers belong to. */
public interface Country {

    /** The country's ISO code, such as "US". */
    String getRegionCode();
}
