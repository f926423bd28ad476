/*
 * Acts as the view for adding a credit card: the presenter pushes state in through the setters,
 * and the activity sends user input back through dispatched actions. onCreate looks up each field,
 * wraps it in a binding and attaches the shared listener classes with a per-field index, so text
 * edits, focus changes and button clicks all reach the presenter. The setters write values, hints
 * and visibility back through those wrappers. The text setters that rewrite a field reposition its
 * cursor so the user can keep typing. A card.io scan is started with request code 1 and read back
 * in onActivityResult, where each scanned field becomes its own action. The back key and toolbar
 * home button are also turned into actions instead of closing the screen directly.
 */
package com.lanviren.taxi.driver.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import actions.IndexedAction;

import app.base.BaseActivity;

import app.base.ProgressDialog;

import androidx.appcompat.app.ActionBar;

import cardevents.CardScreenActions;

import cardform.CardFormAction;
import cardform.CardFormFocusListener;
import cardform.ScannedCardAction;

import cards.AddCreditCardView;
import cards.CardError;

import holders.ActivityHolder;

import helper.ActivityHelper;

import views.EditTexts;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import handlers.ClickHandler;

import credit.CreditInfoPresenter;

import credit.CreditInfoState;

import taxi222.driver.R;

import clicks.ClickAdapter;

import layout.LayoutHelper;

import binding.ButtonBinding;
import binding.EditTextHolder;
import binding.TextBinding;

public class AddCreditCardActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, AddCreditCardView.Callbacks> implements AddCreditCardView {

    /**
     * Raw views found in onCreate; the input fields are each wrapped by a matching holder below,
     * through which most values are written.
     */
    public EditText cardNumberField;
    public EditText expireDateField;
    public EditText cvvField;
    public EditText postalCodeField;
    public EditText cardHolderNameField;
    public EditText cardHolderEmailField;
    public EditText cardHolderDniField;
    public ViewGroup countryButton;
    public TextView countryText;
    public EditText cityField;
    public EditText streetAddressField;

    /**
     * Wrappers that carry each field's text listener and apply setValue, setHint, setVisible and
     * setEnabled on behalf of the setters.
     */
    public EditTextHolder cardNumberWrapper;
    public EditTextHolder expireDateWrapper;
    public EditTextHolder cvvWrapper;
    public EditTextHolder postalCodeWrapper;
    public EditTextHolder cardHolderNameWrapper;
    public EditTextHolder emailWrapper;
    public EditTextHolder dniWrapper;
    public TextBinding billingAddressWrapper;
    public ButtonBinding countryWrapper;
    public EditTextHolder cityWrapper;
    public EditTextHolder streetAddressWrapper;

    public android.widget.Button addButton;
    public View skipButton;
    public TextView successMessageView;
    public TextView errorMessageView;

    /**
     * Created on the first showProgress(true) and reused for later calls.
     */
    public ProgressDialog progressDialog;

    @Override
    public void showProgress(boolean visible) {
        if (visible) {
            // The dialog is not cancelable by the user; its listener and message are set once at
            // creation.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.listener = new ActivityHolder(this, 1);
                progressDialog.setMessage(getString(R.string.AddCreditCard_Progress));
            }
            progressDialog.show(this);
        } else {
            // Hiding before the dialog was ever shown does nothing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content layout must be set before any findViewById call below, or those lookups find
        // nothing.
        LayoutHelper.setContentLayout(this, R.layout.add_credit_card);
        ActivityHelper.setupToolbar(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);

        // The keyboard starts hidden; resetInputMode later switches it to visible.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        cardNumberField = findViewById(R.id.add_card_number);
        // The card number gets no focus listener, unlike the other text fields. CardFormAction
        // indexes run 0–10 and focus listener indexes 0–7, one per field or button.
        cardNumberWrapper = new EditTextHolder(cardNumberField);
        cardNumberWrapper.textListener = new CardFormAction(this, 0);

        expireDateField = findViewById(R.id.add_card_expire_date);
        expireDateField.setOnFocusChangeListener(new CardFormFocusListener(this, 3));
        expireDateWrapper = new EditTextHolder(expireDateField);
        expireDateWrapper.textListener = new CardFormAction(this, 7);

        cvvField = findViewById(R.id.add_card_cvv);
        cvvField.setOnFocusChangeListener(new CardFormFocusListener(this, 4));
        cvvWrapper = new EditTextHolder(cvvField);
        cvvWrapper.textListener = new CardFormAction(this, 8);

        postalCodeField = findViewById(R.id.add_card_postal_code);
        postalCodeField.setOnFocusChangeListener(new CardFormFocusListener(this, 5));
        postalCodeWrapper = new EditTextHolder(postalCodeField);
        postalCodeWrapper.textListener = new CardFormAction(this, 9);

        cardHolderNameField = findViewById(R.id.add_card_card_holder_name);
        cardHolderNameField.setOnFocusChangeListener(new CardFormFocusListener(this, 6));
        cardHolderNameWrapper = new EditTextHolder(cardHolderNameField);
        cardHolderNameWrapper.textListener = new CardFormAction(this, 10);

        cardHolderEmailField = findViewById(R.id.add_card_card_holder_email);
        cardHolderEmailField.setOnFocusChangeListener(new CardFormFocusListener(this, 7));
        emailWrapper = new EditTextHolder(cardHolderEmailField);
        emailWrapper.textListener = new CardFormAction(this, 1);

        cardHolderDniField = findViewById(R.id.add_card_card_holder_dni);
        cardHolderDniField.setOnFocusChangeListener(new CardFormFocusListener(this, 0));
        dniWrapper = new EditTextHolder(cardHolderDniField);
        dniWrapper.textListener = new CardFormAction(this, 2);

        // The billing address is a display-only binding with no listener attached.
        billingAddressWrapper = new TextBinding<>((TextView) findViewById(R.id.add_card_billing_address));

        countryButton = findViewById(R.id.add_card_country_button);
        countryText = findViewById(R.id.add_card_country_text);

        countryWrapper = new ButtonBinding<>(countryButton);
        // The country is picked through a button click that runs action 15, not typed into a text
        // field.
        countryWrapper.setOnClick(new IndexedAction(this, 15));

        cityField = findViewById(R.id.add_card_city);
        cityField.setOnFocusChangeListener(new CardFormFocusListener(this, 1));
        cityWrapper = new EditTextHolder(cityField);
        cityWrapper.textListener = new CardFormAction(this, 3);

        streetAddressField = findViewById(R.id.add_card_street_address1);
        streetAddressField.setOnFocusChangeListener(new CardFormFocusListener(this, 2));
        streetAddressWrapper = new EditTextHolder(streetAddressField);
        streetAddressWrapper.textListener = new CardFormAction(this, 4);

        addButton = findViewById(R.id.add_card_add_button);
        // The add and skip buttons reuse CardFormAction (indexes 5 and 6) through ClickAdapter, so
        // clicks reach the same handler class as the text edits.
        addButton.setOnClickListener(new ClickAdapter(new CardFormAction(this, 5)));

        skipButton = findViewById(R.id.add_card_skip_button);
        skipButton.setOnClickListener(new ClickAdapter(new CardFormAction(this, 6)));

        successMessageView = findViewById(R.id.add_card_message_success);
        errorMessageView = findViewById(R.id.add_card_message_error);

        final View cameraButton = findViewById(R.id.add_card_camera);
        // The camera button is forced visible here whatever the layout says.
        cameraButton.setVisibility(View.VISIBLE);
        cameraButton.setOnClickListener(new ClickHandler(this, 1));
    }

    @Override
    public void setCardNumber(String text) {
        // Skips the rewrite when the presenter sends back exactly what the field already holds,
        // leaving the text and cursor untouched.
        if (cardNumberField.getText().toString().equals(text)) {
            return;
        }

        // A cursor at the end is marked -1 so that it follows the new end after reformatting. For
        // example, with the cursor at 5 in "41111", the text "4111 1" puts it at 6, while a cursor
        // at 2 stays at 2.
        int cursorPosition = cardNumberField.getSelectionStart();
        if (cursorPosition == cardNumberField.getText().length()) {
            cursorPosition = -1;
        }

        cardNumberWrapper.setValue(text);

        if (cursorPosition == -1) {
            cursorPosition = cardNumberField.getText().length();
        }
        cardNumberField.setSelection(cursorPosition, cursorPosition);
    }

    @Override
    public void setExpireDate(String text) {
        // Uses the same cursor rule as setCardNumber, but has no equality check and turns a null
        // value into an empty string.
        int cursorPosition = expireDateField.getSelectionStart();
        if (cursorPosition == expireDateField.getText().length()) {
            cursorPosition = -1;
        }

        if (text == null) {
            text = "";
        }
        expireDateWrapper.setValue(text);

        if (cursorPosition == -1) {
            cursorPosition = expireDateField.getText().length();
        }
        expireDateField.setSelection(cursorPosition, cursorPosition);
    }

    @Override
    public void setCvv(String text) {
        cvvWrapper.setValue(text);
        // Always puts the cursor at the end, through the EditTexts helper instead of the local
        // moveCursorToEnd.
        EditTexts.moveCursorToEnd(cvvField);
    }

    @Override
    public void setPostalCode(String text, boolean isVisible, String hint) {
        // Sets value, hint and visibility together, then puts the cursor at the end.
        postalCodeWrapper.setValue(text);
        postalCodeWrapper.setHint(hint);
        postalCodeWrapper.setVisible(isVisible);
        moveCursorToEnd(postalCodeField);
    }

    @Override
    public void setCardHolderName(String text, boolean isVisible) {
        cardHolderNameWrapper.setValue(text);
        cardHolderNameWrapper.setVisible(isVisible);
        moveCursorToEnd(cardHolderNameField);
    }

    @Override
    public void setCardHolderEmail(String text, boolean isVisible) {
        emailWrapper.setValue(text);
        emailWrapper.setVisible(isVisible);
        moveCursorToEnd(cardHolderEmailField);
    }

    @Override
    public void setCardHolderDni(String text, boolean isVisible) {
        dniWrapper.setValue(text);
        dniWrapper.setVisible(isVisible);
        moveCursorToEnd(cardHolderDniField);
    }

    @Override
    public void setCity(String text, boolean isVisible) {
        cityWrapper.setValue(text);
        cityWrapper.setVisible(isVisible);
        moveCursorToEnd(cityField);
    }

    @Override
    public void setCityHint(String text) {
        // The hint is set on the field directly, not through its wrapper.
        cityField.setHint(text);
    }

    @Override
    public void setStreetAddress(String text, boolean isVisible) {
        streetAddressWrapper.setValue(text);
        streetAddressWrapper.setVisible(isVisible);
        moveCursorToEnd(streetAddressField);
    }

    @Override
    public void setStreetAddressHint(String text) {
        streetAddressField.setHint(text);
    }

    @Override
    public void setCountry(String text, boolean isVisible) {
        // The text goes to the label view, while visibility is toggled on the country button's
        // wrapper.
        countryText.setText(text);
        countryWrapper.setVisible(isVisible);
    }

    @Override
    public void launchCardScanner() {
        // Opens the card.io scanner with manual entry suppressed and the app's theme kept. Expiry
        // is scanned but not required, and no CVV or postal code is asked for. Request code 1 is
        // matched in onActivityResult.
        Intent intent = new Intent(this, CardIOActivity.class);
        intent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        intent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        intent.putExtra("io.card.payment.intentSenderIsPayPal", false);
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        intent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true);
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        intent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void setAddButtonEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
    }

    @Override
    public void setBillingAddress(String text, boolean isVisible) {
        billingAddressWrapper.setValue(text);
        billingAddressWrapper.setVisible(isVisible);
    }

    @Override
    public void showValidationError(CardError errorType) {
        int messageRes;
        // Only these four errors show a toast; any other CardError returns without any message.
        switch (errorType) {
            case CvvInvalidError: {
                messageRes = R.string.AddCreditCard_Toast_CvvInvalid;
                break;
            }
            case NumberInvalidError: {
                messageRes = R.string.AddCreditCard_Toast_NumberInvalid;
                break;
            }
            case ExpiryDateInvalidError: {
                messageRes = R.string.AddCreditCard_Toast_ExpiryDateInvalid;
                break;
            }
            case ZipCodeInvalidError:
                messageRes = R.string.AddCreditCard_Toast_ZipCodeInvalid;
                break;
            default:
                return;
        }
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String text, boolean isSuccess) {
        // Null text hides both message views; otherwise exactly one is visible, holding the text.
        if (text == null) {
            successMessageView.setVisibility(View.GONE);
            errorMessageView.setVisibility(View.GONE);

        } else {
            successMessageView.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
            errorMessageView.setVisibility(isSuccess ? View.GONE : View.VISIBLE);

            TextView messageView = isSuccess ? successMessageView : errorMessageView;
            messageView.setText(text);
        }
    }

    public void moveCursorToEnd(EditText field) {
        // Places the cursor after the last character of the field.
        field.setSelection(field.getText().length());
    }

    @Override
    public void onDone() {
        // Completion needs no view-side work here.
        return;
    }

    @Override
    public void setFieldsEnabled(boolean enabled) {
        // Covers only the seven free-text card fields; the city, street address, country button
        // and billing address keep their state.
        cardNumberWrapper.setEnabled(enabled);
        expireDateWrapper.setEnabled(enabled);
        cvvWrapper.setEnabled(enabled);
        postalCodeWrapper.setEnabled(enabled);
        cardHolderNameWrapper.setEnabled(enabled);
        emailWrapper.setEnabled(enabled);
        dniWrapper.setEnabled(enabled);
    }

    @Override
    public void resetInputMode() {
        // Focuses the card number and switches the keyboard to visible, reversing the hidden mode
        // set in onCreate.
        cardNumberWrapper.focus();
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void setSkipButtonVisible(boolean visible) {
        skipButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan that returns no data or no scan result, such as a cancelled one, dispatches
        // nothing.
        if (requestCode == 1 && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            // scanAction is dispatched first, then the card number (index 0) always. Expiry (1)
            // follows only when valid, and CVV (2) and postal code (3) only when present.
            dispatch(CardScreenActions.scanAction);
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            dispatch(new ScannedCardAction(scanResult, 0));
            if (scanResult.isExpiryValid()) {
                dispatch(new ScannedCardAction(scanResult, 1));
            }
            if (scanResult.cvv != null) {
                dispatch(new ScannedCardAction(scanResult, 2));
            }
            if (scanResult.postalCode != null) {
                dispatch(new ScannedCardAction(scanResult, 3));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; handling it is left to
        // the dispatched action.
        dispatch(CardScreenActions.backAction);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow dispatches homeAction and consumes the event; any other item goes
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            dispatch(CardScreenActions.homeAction);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
