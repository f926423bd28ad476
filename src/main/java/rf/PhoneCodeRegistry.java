/*
 * Builds the list once in the constructor from every region that libphonenumber supports, pairs
 * each region with its calling code, and sorts the list by the country's localized name. find then
 * scans the list by ISO region code.
 */
package rf;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

import taxi222.driver.R;

/** Every country's phone code, sorted by the country's name. */
public class PhoneCodeRegistry {
    public static PhoneCodeRegistry instance;

    public final ArrayList<PhoneCode> codes = new ArrayList<>();

    public PhoneCodeRegistry() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String region : util.getSupportedRegions()) {
            codes.add(new PhoneCode(region, util.getCountryCodeForRegion(region)));
        }
        // Plain String order, so the sort follows the names in the default locale at construction
        // time and is case-sensitive.
        codes.sort(Comparator.comparing(code -> code.countryDisplayName));
    }

    public PhoneCode find(String isoCode) {
        for (PhoneCode code : codes) {
            if (code.isoCode.equals(isoCode)) {
                return code;
            }
        }
        // An unknown code, or one in a different case, gives null.
        return null;
    }

    public static final class PhoneCode {
        public final String isoCode;
        public final int countryCode;
        public final String countryDisplayName;
        public final String dialCode;
        public final int flagResId = R.drawable.flag_placeholder;

        PhoneCode(String isoCode, int countryCode) {
            this.isoCode = isoCode;
            this.countryCode = countryCode;
            this.countryDisplayName = new Locale("", isoCode).getDisplayCountry();
            // For example, a country code of 44 gives "+44".
            this.dialCode = "+" + countryCode;
        }
    }
}
