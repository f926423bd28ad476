/*
 * Parses phone numbers and builds them against a list of countries, and sends texts to them;
 * international() links the country list to createPhone.
 */
package app.phone;

import java.util.List;

/** Phone numbers for the screens with a phone field: parsed and made with their country, and texted to. */
public interface PhoneNumberService {

    Phone parseNumber(String number);

    Country getCurrentItem();

    Phone createPhone(Country country, String number);

    List<Country> getItems();

    /**
     * Uses the first country whose region code equals regionCode, and gives null when none matches
     * or createPhone returns null.
     */
    default String international(String regionCode, String number) {
        for (Country country : getItems()) {
            if (country.getRegionCode().equals(regionCode)) {
                Phone phone = createPhone(country, number);
                return phone == null ? null : phone.getInternationalNumber();
            }
        }
        return null;
    }

    void sendSms(Phone phone);
}
