package app.phone;

import java.util.List;

/** Phone numbers for the screens with a phone field: parsed and made with their country, and texted to. */
public interface PhoneNumberService {

    /** A number in international form with its country; null when it doesn't parse. */
    Phone parseNumber(String number);

    /** The country the phone is in. */
    Country getCurrentItem();

    /** A number typed for a country; null when there is none. */
    Phone createPhone(Country country, String number);

    List<Country> getItems();

    void sendSms(Phone phone);
}
