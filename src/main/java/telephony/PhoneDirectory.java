/*
 * Builds, once in its constructor, the list of every country the phone-number library supports,
 * sorted by display name, and the country the device is in. It publishes both through behaviour
 * subjects, which replay the latest value to new subscribers. countryCache keeps one CountryEntry
 * per region, shared by the list and the current country. Entry pairs a country with a typed
 * number and formats it for international use.
 */
package telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lanviren.core.log.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.phone.Country;
import app.phone.Phone;
import app.phone.PhoneNumberBackend;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import logging.Loggers;

/** The phone's countries (every one with phone numbers, and the one the phone is in) and the numbers made of them. */
public class PhoneDirectory implements PhoneNumberBackend {
    public final Context context;
    public final Logger logger = Loggers.forInstance(this);
    /**
     * Keyed by region code, so both subjects hold the same CountryEntry instances.
     */
    public final LinkedHashMap<String, CountryEntry> countryCache = new LinkedHashMap<>();
    public final BehaviorSubject<List<CountryEntry>> countries = BehaviorSubject.create();
    public final BehaviorSubject<Country> currentCountry = BehaviorSubject.create();

    public PhoneDirectory(Context context) {
        this.context = context;
        List<CountryEntry> all = new ArrayList<>();
        for (String region : PhoneNumberUtil.getInstance().getSupportedRegions()) {
            all.add(country(region));
        }
        // Names come from the default locale, so the order follows the device language.
        all.sort((a, b) -> a.getName().compareTo(b.getName()));
        countries.onNext(all);
        // This must run after the loop, because currentRegion accepts only codes already in
        // countryCache.
        currentCountry.onNext(country(currentRegion()));
    }

    private String currentRegion() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM's country is tried before the network's. Both are lower-case ISO codes,
        // upper-cased to match the region keys, so "de" becomes "DE".
        for (String iso : new String[] {telephony.getSimCountryIso(), telephony.getNetworkCountryIso()}) {
            if (iso != null && countryCache.containsKey(iso.toUpperCase(Locale.ROOT))) {
                return iso.toUpperCase(Locale.ROOT);
            }
        }
        // Used when neither code matches a known region.
        return "US";
    }

    private CountryEntry country(String region) {
        return countryCache.computeIfAbsent(region, CountryEntry::new);
    }

    public static class CountryEntry implements Country {
        public final String region;

        public CountryEntry(String region) {
            this.region = region;
        }

        @Override
        public String getRegionCode() {
            return region;
        }

        public String getName() {
            // A Locale with only a region gives that country's name in the default language; a
            // region the runtime has no name for yields the code itself.
            return new Locale("", region).getDisplayCountry();
        }
    }

    public class Entry implements Phone {
        public final CountryEntry country;
        public final String number;

        public Entry(CountryEntry country, String number) {
            this.country = country;
            this.number = number;
        }

        @Override
        public String getInternationalNumber() {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            try {
                // The region is the default for numbers written without a leading +; a number that
                // carries its own country code keeps it.
                Phonenumber.PhoneNumber parsed = util.parse(number, country.region);
                // Numbers that parse but are not valid give null, as do parse failures. Valid ones
                // come out in E.164: a plus, the country code and the digits, with no spaces.
                return util.isValidNumber(parsed) ? util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164) : null;
            } catch (NumberParseException e) {
                logger.warn(e, "Number parse exception: " + number);
                return null;
            }
        }

        @Override
        public String toString() {
            return country.region + " " + number;
        }
    }
}
