/*
 * The card entry screen as its presenter sees it: setters for each field's text and visibility,
 * progress, errors and messages, plus the Callbacks the screen reports to. Field names the inputs
 * in onFieldChanged and onFieldFocusChanged, which the card form's action and focus listeners and
 * the scanned card actions call by index.
 */
package cards;

import ai.ScreenAction;
import presenter.Screen;

/** The card entry screen: the card's fields and the billing details its country asks for, scan, add and skip. */
public interface AddCreditCardView extends Screen {

    void showProgress(boolean visible);

    void setCardNumber(String text);

    void setExpireDate(String text);

    void setCvv(String text);

    void setPostalCode(String text, boolean isVisible, String hint);

    void setCardHolderName(String text, boolean isVisible);

    void setCardHolderEmail(String text, boolean isVisible);

    void setCardHolderDni(String text, boolean isVisible);

    void setCity(String text, boolean isVisible);

    void setCityHint(String text);

    void setStreetAddress(String text, boolean isVisible);

    void setStreetAddressHint(String text);

    void setCountry(String text, boolean isVisible);

    void launchCardScanner();

    void setAddButtonEnabled(boolean enabled);

    void setBillingAddress(String text, boolean isVisible);

    void showValidationError(CardError error);

    void showMessage(String text, boolean isSuccess);

    void onDone();

    void setFieldsEnabled(boolean enabled);

    void resetInputMode();

    void setSkipButtonVisible(boolean visible);

    enum Field { NUMBER, EXPIRY, CVV, POSTAL_CODE, HOLDER_NAME, EMAIL, DNI, CITY, STREET }

    /**
     * Implemented by the presenter, which holds this view as a Screen.PresenterHolder and is also
     * a ScreenAction.Target.
     */
    interface Callbacks extends Screen.PresenterHolder<AddCreditCardView>, ScreenAction.Target {
        void onFieldChanged(Field field, String text);

        void onFieldFocusChanged(Field field, boolean hasFocus);

        void onAddClick();

        void onSkipClick();

        void onCountryClick();

        void onScanClick();

        /**
         * Called by CardScreenActions.scanAction with no data; scanned values arrive separately
         * through onFieldChanged from ScannedCardAction.
         */
        void onCardScanned();
    }
}
