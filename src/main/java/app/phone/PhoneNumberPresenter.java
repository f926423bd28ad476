/*
 * Turns phone number text into directory entries and sends SMS to them, working through a
 * PhoneNumberBackend that every method except the constructor casts to PhoneDirectory. parseNumber
 * normalizes the text, parses it with libphonenumber, looks up or creates the region's
 * CountryEntry in the directory's shared countryCache, and wraps it with the national number in a
 * directory Entry. createPhone builds an entry from a country and number that are already known.
 * sendSms hands the entry's international number to an SMS app.
 */
package app.phone;

import android.content.Intent;
import android.net.Uri;

import com.lanviren.core.log.Logger;

import java.util.LinkedHashMap;
import java.util.List;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import kotlin.text.StringsKt;

import logging.Loggers;

import kotlin.jvm.internal.Intrinsics;

import taxi222.driver.R;

import telephony.PhoneDirectory;

import layout.LayoutHelper;

import util.PhoneNumberText;

public final class PhoneNumberPresenter implements PhoneNumberService {
    public final PhoneNumberBackend backend;
    public final Logger logger = Loggers.forInstance(this);

    public PhoneNumberPresenter(PhoneNumberBackend backend) {
        this.backend = backend;
    }

    @Override
    public Phone parseNumber(String localNumber) {
        if (localNumber == null) {
            return null;
        }
        // Any backend that is not a PhoneDirectory fails here with a ClassCastException; the other
        // methods depend on the same cast.
        PhoneDirectory directory = (PhoneDirectory) backend;
        String number = PhoneNumberText.normalize(localNumber);
        if (number != null) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumber;
            try {
                // With no default region, libphonenumber accepts only numbers written in
                // international form with a leading plus; anything else throws, which is logged
                // and yields null.
                phoneNumber = phoneNumberUtil.parse(number, null);
            } catch (NumberParseException e) {
                directory.logger.exception(e, "Number parse exception: " + number);
                return null;
            }

            // The region is null when the country code maps to no region, and the method then
            // falls through to return null.
            String region = phoneNumberUtil.getRegionCodeForNumber(phoneNumber);
            if (region != null) {
                // National number with its leading zeros restored.
                String nationalNumber = Intrinsics.stringPlus(
                        phoneNumber.isItalianLeadingZero() ? StringsKt.repeat("0", phoneNumber.getNumberOfLeadingZeros()) : "",
                        phoneNumber.getNationalNumber());
                // One CountryEntry is kept per region code and created on first sight, so later
                // parses of numbers from the same region share that instance.
                LinkedHashMap<String, PhoneDirectory.CountryEntry> countryCache = directory.countryCache;
                PhoneDirectory.CountryEntry country = countryCache.get(region);
                if (country == null) {
                    country = new PhoneDirectory.CountryEntry(region);
                    countryCache.put(region, country);
                }
                return directory.new Entry(country, nationalNumber);
            }
        }
        return null;
    }

    @Override
    public Country getCurrentItem() {
        return ((PhoneDirectory) backend).currentCountry.getValue();
    }

    @Override
    public Phone createPhone(Country country, String number) {
        // The number only has to normalize to a non-null value; the raw, unnormalized text is what
        // gets stored in the entry.
        if (country != null && number != null && PhoneNumberText.normalize(number) != null) {
            return ((PhoneDirectory) backend).new Entry((PhoneDirectory.CountryEntry) country, number);
        }
        return null;
    }

    @Override
    public List<Country> getItems() {
        return (List) ((PhoneDirectory) backend).countries.getValue();
    }

    @Override
    public void sendSms(Phone phone) {
        // A null phone throws here, while a null international number is only logged and no SMS is
        // attempted.
        String number = phone.getInternationalNumber();
        if (number != null) {
            PhoneDirectory directory = (PhoneDirectory) backend;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The "sms" scheme carries the number as its scheme-specific part, so the SMS app
            // opens with that recipient.
            intent.setData(Uri.fromParts("sms", number, null));
            // Starts the SMS activity from the directory's context, passing the SMS-failed string
            // for the helper to report if nothing can handle the intent.
            LayoutHelper.startActivityOrNotify(directory.context, intent, R.string.Toast_SmsFailed);
        } else {
            logger.error("International number is null for the phone: " + phone);
        }
    }
}
