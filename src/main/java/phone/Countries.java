/*
 * A lazily filled, process-wide cache. The first time a region code is seen, find asks the phone
 * number library for its calling code; it then keeps the Country so later lookups skip the
 * library. Country builds its label and flag, and ParsedPhone bundles a country with a national
 * number.
 */
package phone;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lanviren.core.log.Logger;

import java.util.HashMap;
import java.util.Map;

import logging.Loggers;
import taxi222.driver.R;

/** The countries a phone number can belong to, by ISO code, with their dialling codes. */
public final class Countries {
    public static final Countries INSTANCE = new Countries();

    public final Logger log = Loggers.forClass(Countries.class);
    private final Map<String, Country> countries = new HashMap<>();

    private Countries() {
    }

    /**
     * Synchronized because the plain HashMap is shared by every caller of the singleton.
     */
    public synchronized Country find(String isoCode) {
        Country country = countries.get(isoCode);
        if (country == null) {
            int dialCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(isoCode);
            // The library returns 0 for a region it does not know. Such codes are not cached, so
            // every later call asks the library again.
            if (dialCode == 0) {
                return null;
            }
            country = new Country(isoCode, dialCode);
            countries.put(isoCode, country);
        }
        return country;
    }

    public static final class Country {
        public final String isoCode;
        public final int dialCode;

        Country(String isoCode, int dialCode) {
            this.isoCode = isoCode;
            this.dialCode = dialCode;
        }

        public String getLabel() {
            // For example, "FR" with 33 gives "FR +33".
            return isoCode + " +" + dialCode;
        }

        public int getFlagResId() {
            return R.drawable.flag_placeholder;
        }
    }

    public static final class ParsedPhone {
        public final Country country;
        public final Long nationalNumber;
        public final int leadingZeros;

        public ParsedPhone(Country country, Long nationalNumber, int leadingZeros) {
            this.country = country;
            this.nationalNumber = nationalNumber;
            this.leadingZeros = leadingZeros;
        }

        @Override
        public String toString() {
            return country.getLabel() + " " + nationalNumber;
        }
    }
}
