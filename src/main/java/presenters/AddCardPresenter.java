/*
 * Keeps each field's text in values, which outlives the view, and restores it on attach. The
 * country, which arrives through the pickedRegions subscription, decides which fields are shown
 * and checked. Typing formats the number, expiry and CVV; losing focus checks one field, and Add
 * checks every asked field in enum order. A valid card goes to the gateway, which may open the 3-D
 * Secure screen. If the card is accepted, its token and a summary go to the server, after which
 * done locks the form.
 */
package presenters;

import android.content.Intent;

import com.lanviren.taxi.driver.view.DriverCard3DSecureActivity;
import com.lanviren.taxi.driver.view.RegionPickerActivity;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import application.App;
import cards.AddCreditCardView;
import cards.AddCreditCardView.Field;
import cards.CardError;
import dispatch.DispatchClient;
import dispatch.PaymentCard;
import io.card.payment.CardType;
import io.card.payment.CreditCard;
import io.reactivex.rxjava3.disposables.Disposable;
import payments.Card3DSecureView;
import payments.PaymentGateway;
import taxi222.driver.R;

/**
 * Adding a payment card, typed or scanned: Add checks each field (a toast for a wrong one), the payment gateway's bank
 * checks the card, and an accepted card joins the driver's payment methods on the server.
 */
public class AddCardPresenter extends ScreenPresenter<AddCreditCardView> implements AddCreditCardView.Callbacks {
    /**
     * Every field holds a non-null string from construction on, so the reads elsewhere never see
     * null.
     */
    private final Map<Field, String> values = new EnumMap<>(Field.class);
    /**
     * An ISO region code. It starts as the session's region, or "US" when there is none, and
     * changes whenever a region is picked.
     */
    private String country;
    /**
     * working is true while the card is with the gateway or the server. done is set once the
     * server has stored the card and never resets.
     */
    private boolean working;
    private boolean done;
    private Disposable picks;

    public AddCardPresenter(App app) {
        super(app);
        for (Field field : Field.values()) {
            values.put(field, "");
        }
        country = app.session.region != null ? app.session.region : "US";
    }

    @Override
    public void attach(AddCreditCardView view) {
        super.attach(view);
        // A picked region replaces country and redraws the form, because which fields show depends
        // on the country.
        picks = app.session.pickedRegions.subscribe(region -> {
            country = region;
            showFields();
        });
        view.setCardNumber(values.get(Field.NUMBER));
        view.setExpireDate(values.get(Field.EXPIRY));
        view.setCvv(values.get(Field.CVV));
        // The skip button stays hidden in every later view once a card has been added.
        view.setSkipButtonVisible(!done);
        // Clears any message left over in a new view.
        view.showMessage(null, false);
        showFields();
        showState();
    }

    @Override
    public void detach() {
        picks.dispose();
        super.detach();
    }

    private void showFields() {
        // Only US and AR change the form. Every other code gets a postal code and an email and no
        // DNI or address; US drops the email, and AR drops the postal code and adds DNI, city and
        // street.
        boolean us = "US".equals(country);
        boolean ar = "AR".equals(country);
        // The region code is shown as its English country name, so "AR" shows as "Argentina".
        view.setCountry(new Locale("", country).getDisplayCountry(Locale.ENGLISH), true);
        // US gets the Zip hint resource and every other country gets the PostalCode hint.
        view.setPostalCode(values.get(Field.POSTAL_CODE), !ar,
                app.context.getString(us ? R.string.AddCreditCard_Zip_Hint : R.string.AddCreditCard_PostalCode_Hint));
        view.setCardHolderName(values.get(Field.HOLDER_NAME), true);
        view.setCardHolderEmail(values.get(Field.EMAIL), !us);
        view.setCardHolderDni(values.get(Field.DNI), ar);
        view.setBillingAddress(app.context.getString(R.string.AddCreditCard_BillingAddress), ar);
        view.setCity(values.get(Field.CITY), ar);
        view.setCityHint(app.context.getString(R.string.AddCreditCard_City_Hint));
        view.setStreetAddress(values.get(Field.STREET), ar);
        view.setStreetAddressHint(app.context.getString(R.string.AddCreditCard_Street_Hint));
    }

    /**
     * Repeats the country tests of showFields and is used by Add and details. Number, expiry, CVV,
     * holder name and any field not listed are asked for every country.
     */
    private boolean asked(Field field) {
        switch (field) {
            case POSTAL_CODE:
                return !"AR".equals(country);
            case EMAIL:
                return !"US".equals(country);
            case DNI:
            case CITY:
            case STREET:
                return "AR".equals(country);
            default:
                return true;
        }
    }

    private void showState() {
        view.showProgress(working);
        // The fields lock while working and for good after done. Add also needs a non-empty
        // number.
        view.setFieldsEnabled(!working && !done);
        view.setAddButtonEnabled(!working && !done && !values.get(Field.NUMBER).isEmpty());
    }

    private void setWorking(boolean working) {
        this.working = working;
        // Answers from the gateway and the server can arrive after detach. The flag is still
        // stored, so the next attach shows the right state.
        if (view != null) {
            showState();
        }
    }

    @Override
    public void onFieldChanged(Field field, String text) {
        // A null text counts as empty. digits keeps only the characters 0 to 9 and is used by the
        // three formatted fields.
        String value = text == null ? "" : text;
        String digits = value.replaceAll("[^0-9]", "");
        switch (field) {
            case NUMBER:
                // At most 19 digits. The card library places the spaces for the detected type, so
                // 4111111111111111 becomes 4111 1111 1111 1111.
                digits = digits.substring(0, Math.min(19, digits.length()));
                value = digits.isEmpty() ? "" : card(digits, 0, 0).getFormattedCardNumber();
                break;
            case EXPIRY:
                digits = digits.substring(0, Math.min(4, digits.length()));
                // At most four digits, with a slash after the month once a third digit arrives:
                // "1", "12", "12/5", "12/25".
                value = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
                break;
            case CVV:
                // Up to four digits whatever the card type; check tests the exact length later.
                value = digits.substring(0, Math.min(4, digits.length()));
                break;
            default:
                break;
        }
        // put returns the old value, so previous is what the field held before this change.
        String previous = values.put(field, value);
        // Typed text comes back formatted; a scanned value is shown as it comes.
        if (!value.equals(text) || !value.equals(previous)) {
            // For example, typing "1225" stores "12/25" and writes it back. A later report of the
            // same "12/25" matches both text and previous, so nothing is written.
            if (field == Field.NUMBER) {
                view.setCardNumber(value);
            } else if (field == Field.EXPIRY) {
                view.setExpireDate(value);
            } else if (field == Field.CVV) {
                view.setCvv(value);
            } else if (field == Field.POSTAL_CODE) {
                // The postal code is written back through showFields, which also rewrites every
                // other shown field from values.
                showFields();
            }
        }
        if (field == Field.NUMBER) {
            // Of all the fields, only the number changes showState, because it sets whether Add is
            // enabled.
            showState();
        }
    }

    @Override
    public void onFieldFocusChanged(Field field, boolean hasFocus) {
        // An empty field is not flagged when it loses focus; Add reports it later as a missing
        // field.
        if (!hasFocus && !values.get(field).isEmpty()) {
            CardError error = check(field);
            if (error != null) {
                view.showValidationError(error);
            }
        }
    }

    /**
     * The card library's object is used here only for formatting, type detection and the expiry
     * test.
     */
    private static CreditCard card(String digits, int month, int year) {
        return new CreditCard(digits, month, year, null, null, null);
    }

    private String digits() {
        // Removes the spaces that the number formatting added.
        return values.get(Field.NUMBER).replace(" ", "");
    }

    private int month() {
        String expiry = values.get(Field.EXPIRY);
        // Only a complete five-character "MM/YY" gives a month; anything shorter gives 0.
        return expiry.length() == 5 ? Integer.parseInt(expiry.substring(0, 2)) : 0;
    }

    private int year() {
        String expiry = values.get(Field.EXPIRY);
        // Two-digit years are read as 20YY, so "12/27" gives 2027.
        return expiry.length() == 5 ? 2000 + Integer.parseInt(expiry.substring(3)) : 0;
    }

    private CardError check(Field field) {
        String value = values.get(field);
        switch (field) {
            case NUMBER:
                return validNumber(digits()) ? null : CardError.NumberInvalidError;
            case EXPIRY:
                return card(digits(), month(), year()).isExpiryValid() ? null : CardError.ExpiryDateInvalidError;
            case CVV:
                // When the card type gives a positive CVV length, the CVV must match it exactly.
                // Otherwise either 3 or 4 digits pass.
                int length = CardType.fromCardNumber(digits()).cvvLength();
                boolean valid = length > 0 ? value.length() == length : value.length() == 3 || value.length() == 4;
                return valid ? null : CardError.CvvInvalidError;
            case POSTAL_CODE:
                // Only US codes must be exactly five digits. Elsewhere any non-blank text passes,
                // for example "SW1A 1AA".
                boolean zip = !"US".equals(country) || value.matches("[0-9]{5}");
                return zip && !value.trim().isEmpty() ? null : CardError.ZipCodeInvalidError;
            default:
                // Every other field only needs non-blank text; the email's format is not checked.
                return value.trim().isEmpty() ? CardError.MissingFieldError : null;
        }
    }

    private static boolean validNumber(String digits) {
        // A Luhn check over 12 to 19 digits.
        if (digits.length() < 12 || digits.length() > 19) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            // Walks from the rightmost digit and doubles every second one. A doubled value over 9
            // has 9 taken off, so 7 becomes 14 and then 5.
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        // For example, 4111111111111111 sums to 30, which is divisible by 10, so it passes.
        return sum % 10 == 0;
    }

    @Override
    public void onAddClick() {
        for (Field field : Field.values()) {
            // Fields the country does not ask for are skipped. The first failure in enum order
            // ends the loop, so only one problem shows at a time.
            CardError error = asked(field) ? check(field) : null;
            // A blank field gets the general missing-field message rather than an error of its
            // own.
            if (error == CardError.MissingFieldError) {
                view.showMessage(app.context.getString(R.string.AddCreditCard_MissingField), false);
                return;
            }
            if (error != null) {
                view.showValidationError(error);
                return;
            }
        }
        view.showMessage(null, false);
        // Locks the form before the gateway call. onRefused, and the server's answer after
        // onAccepted, clear the lock again.
        setWorking(true);
        app.payments.addCard(details(), new PaymentGateway.CheckListener() {
            @Override
            public void onCheck(String checkId) {
                // The gateway asks for a 3-D Secure step. Its check id goes to the check screen as
                // an extra, and the form stays locked in the meantime.
                app.childManager.start(new Intent(app.context, DriverCard3DSecureActivity.class)
                        .putExtra(Card3DSecureView.CHECK, checkId));
            }

            @Override
            public void onAccepted(String cardToken) {
                // Rebuilt from values at the moment of acceptance; the form has been disabled
                // while working.
                CreditCard card = card(digits(), month(), year());
                // The server receives the gateway's token, the detected type name, the last four
                // digits and the expiry as typed, never the full number or the CVV.
                PaymentCard added = new PaymentCard(cardToken, card.getCardType().name, card.getLastFourDigitsOfCardNumber(),
                        values.get(Field.EXPIRY));
                app.client.addCard(app.session.token, added, new DispatchClient.Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        // done is set before setWorking, so showState keeps the fields and Add
                        // disabled for good.
                        done = true;
                        completed = true;
                        setWorking(false);
                        if (view != null) {
                            view.showMessage(app.context.getString(R.string.AddCreditCard_Added), true);
                            view.setSkipButtonVisible(false);
                            view.onDone();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A server failure is shown the same way as a refusal from the gateway,
                        // and it unlocks the form again.
                        onRefused(message);
                    }
                });
            }

            @Override
            public void onRefused(String message) {
                setWorking(false);
                if (view != null) {
                    view.showMessage(message, false);
                    view.resetInputMode();
                }
            }
        });
    }

    private PaymentGateway.CardDetails details() {
        PaymentGateway.CardDetails card = new PaymentGateway.CardDetails();
        // The number without its spaces.
        card.number = digits();
        card.expiryMonth = month();
        card.expiryYear = year();
        card.cvv = values.get(Field.CVV);
        // Fields the country does not ask for are sent as null rather than as leftover text, such
        // as a postal code typed before switching to AR.
        card.postalCode = asked(Field.POSTAL_CODE) ? values.get(Field.POSTAL_CODE) : null;
        card.holderName = values.get(Field.HOLDER_NAME);
        card.email = asked(Field.EMAIL) ? values.get(Field.EMAIL) : null;
        card.dni = asked(Field.DNI) ? values.get(Field.DNI) : null;
        card.country = country;
        card.city = asked(Field.CITY) ? values.get(Field.CITY) : null;
        card.street = asked(Field.STREET) ? values.get(Field.STREET) : null;
        return card;
    }

    @Override
    public void onSkipClick() {
        view.finish();
    }

    @Override
    public void onCountryClick() {
        // No result is read here; a picked region arrives only through the pickedRegions
        // subscription.
        app.childManager.start(RegionPickerActivity.class);
    }

    @Override
    public void onScanClick() {
        view.launchCardScanner();
    }

    @Override
    public void onCardScanned() {
        // A scan starts over on expiry, CVV and postal code; every other field keeps its text.
        for (Field field : new Field[]{Field.EXPIRY, Field.CVV, Field.POSTAL_CODE}) {
            values.put(field, "");
        }
        view.setExpireDate("");
        view.setCvv("");
        showFields();
    }

    @Override
    public void onBack() {
        view.finish();
    }

    @Override
    public void onHome() {
        view.finish();
    }
}
