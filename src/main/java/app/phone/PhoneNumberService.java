package app.phone;

import java.util.List;

/** Phone numbers for the screens with a phone field: parsed and made with their country, and texted to. */
public interface PhoneNumberService {

    Phone parseNumber(String number);

    Country getCurrentItem();

    Phone createPhone(Country country, String number);

    List<Country> getItems();

    void sendSms(Phone phone);
}
