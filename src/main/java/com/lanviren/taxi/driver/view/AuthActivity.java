/*
 * Sign-in screen that collects a phone number with its country and obtains a Google OAuth token
 * through the platform AccountManager. The presenter calls authorize, which either fetches a token
 * in the background for a known account or starts account selection. The chosen account comes back
 * through onActivityResult and starts a TokenTask, whose result lands in credentialsCallback.
 * credentialsTask marks a pending token request: it is set when a task starts, cleared by both
 * callback methods, cancelled in onDestroy and checked in onResume. When the activity is bound,
 * results go out as dispatched actions; otherwise they are applied directly and the screen closes.
 */
package com.lanviren.taxi.driver.view;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lanviren.taxi.driver.widget.ProgressButton;

import contacts.ContactPicker;
import contracts.AuthView;
import credit.CreditInfoPresenter;
import credit.CreditInfoState;
import credentials.AccountsCallback;
import credentials.CredentialsHelper;
import credentials.TokenTask;

import events.TokenAction;

import input.PhoneAction;

import java.util.Arrays;

import oauth.OAuthProvider;

import phone.Countries;

import pickers.ActivityContactPicker;

import screens.AuthActions;
import screens.AuthClickListener;
import screens.AuthTextListener;

import session.OAuthCredentials;

import states.Navigation;

import tasks.TaskRunner;

import util.ErrorAction;
import util.StringUtils;

import views.EditTexts;

import binding.EditTextHolder;

import holders.ActivityHolder;
import layout.LayoutHelper;
import helper.ActivityHelper;
import taxi222.driver.R;

public class AuthActivity
    extends
    BaseActivity<CreditInfoState, CreditInfoPresenter, AuthView.Listener>
    implements
    AuthView {

  /**
   * Passed as the identifier for both the phone input listener and the country button listener;
   * the sign-in button uses 1 instead.
   */
  public static final int NONE = 0;
  /**
   * Request code that onActivityResult matches to handle the result of account selection.
   */
  private static final int SELECT_ACCOUNT = 2;

  public EditText phoneEdit;
  public EditTextHolder phoneInput;
  public TextView countryCodeButton;
  public ProgressButton signInButton;

  /**
   * Non-null only while a token request is running; onResume reads it to decide whether to stay
   * open, and onDestroy cancels it.
   */
  public AsyncTask<Void, Void, Void> credentialsTask;

  /**
   * Account name from the last account selection, or null when the user cancelled.
   */
  public String authAccount;

  public Countries.Country country;
  public ActivityContactPicker accountPicker;

  /**
   * Built with SELECT_ACCOUNT and handed to the account lookup in selectGoogleAccount.
   */
  public final ActivityHolder accountSelectorCallback = new ActivityHolder(this, SELECT_ACCOUNT);

  @Override
  public void authorize(final OAuthProvider provider, final String account, final String oldToken, final boolean restorable, boolean silent) {
    // Only Google is supported, so any other provider fails at once with an exception.
    if (provider != OAuthProvider.Google) {
      throw new RuntimeException("Unknown OAuthProvider");
    }

    // Removing the rejected token from the AccountManager cache makes the next request return a
    // fresh token instead of the same one.
    if (oldToken != null) {
      CredentialsHelper.LOG.info("Invalidating credentials.");
      AccountManager.get(this).invalidateAuthToken("com.google", oldToken);
    }

    // A silent request for a known account skips the chooser and fetches the token in the
    // background. Without an account, or when not silent, account selection starts and restorable
    // is passed on as its show flag.
    if (silent && account != null) {
      TokenTask task = new TokenTask(getApplicationContext(), account, credentialsCallback, this);
      TaskRunner.execute(task, "CredentialsHelper", new Void[0]);
      credentialsTask = task;
    } else {
      selectGoogleAccount(account, restorable);
    }
  }

  /**
   * Because parse gets no default region, the number must be in international form; a number
   * without a leading plus fails, is only logged and leaves parsed null. On success the field
   * shows the national part with its leading zeros restored. For example, +39 06 12345678 has
   * national number 612345678 with one leading zero and is shown as 0612345678.
   */
  @Override
  public void setPhoneNumber(String phone) {
    Countries countries = Countries.INSTANCE;
    String number = StringUtils.clean(phone);

    Countries.ParsedPhone parsed = null;
    if (number != null) {
      long start = System.currentTimeMillis();
      Phonenumber.PhoneNumber phoneNumber = null;
      try {
        phoneNumber = PhoneNumberUtil.getInstance().parse(number, null);
      } catch (NumberParseException e) {
        countries.log.warn(e, "Number parse exception: " + number);
      }

      if (phoneNumber != null) {
        String region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber);
        if (region != null) {
          Countries.Country found = Countries.INSTANCE.find(region);
          Long nationalNumber = phoneNumber.hasNationalNumber() ? Long.valueOf(phoneNumber.getNationalNumber()) : null;
          int leadingZeros = phoneNumber.isItalianLeadingZero() ? phoneNumber.getNumberOfLeadingZeros() : 0;
          parsed = new Countries.ParsedPhone(found, nationalNumber, leadingZeros);
        }
        long end = System.currentTimeMillis();
        countries.log.trace("Phone number was parsed on {} ms. Number: {}", end - start, parsed);
      }
    }

    if (parsed != null) {
      // found may be null when the region is not in Countries, and setCountry then falls back to
      // its guess.
      setCountry(parsed.country);

      String no = "";
      if (parsed.nationalNumber != null) {
        // restore the leading zeros that are not part of the national number value
        String zeros = "";
        if (parsed.leadingZeros != 0) {
          char[] chars = new char[parsed.leadingZeros];
          Arrays.fill(chars, '0');
          zeros = new String(chars);
        }
        no = zeros + parsed.nationalNumber;
      }
      phoneInput.setValue(no);
      // The cursor goes after the restored number so typing continues at its end.
      EditTexts.moveCursorToEnd(phoneEdit);
    } else {
      // On a failed parse the country is guessed again and the field is cleared.
      setCountry(null);
      phoneInput.setValue(null);
    }
  }

  /**
   * country was already set by onCreate, so the comparison is safe. Picking the same country again
   * does nothing; a different one is applied and the current number is submitted again.
   */
  @Override
  public void selectCountry(String code) {
    if (!country.isoCode.equals(code)) {
      setCountry(Countries.INSTANCE.find(code));
      submitPhone();
    }
  }

  @Override
  public ContactPicker getContactPicker() {
    // Created on first request and reused afterwards.
    if (accountPicker == null) {
      accountPicker = new ActivityContactPicker(this);
    }

    return accountPicker;
  }

  @Override
  public void setWorking(final boolean isEnabled) {
    // While working, the button shows progress and both inputs are disabled, so the number and
    // country cannot change during a request.
    signInButton.setWorking(isEnabled);

    phoneInput.setEnabled(!isEnabled);
    countryCodeButton.setEnabled(!isEnabled);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    LayoutHelper.setContentLayout(this, R.layout.auth);
    ActivityHelper.setupToolbar(this);
    LayoutHelper.setWindowMode(this, false);
    getWindow().
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    phoneEdit = findViewById(R.id.phoneEdit);
    phoneInput = new EditTextHolder(phoneEdit);
    phoneInput.textListener = new AuthTextListener(this, NONE);

    countryCodeButton = findViewById(R.id.register_country_code_button);
    countryCodeButton.setOnClickListener(new AuthClickListener(this, NONE));

    signInButton = findViewById(R.id.phone_signin_ok);
    signInButton.setOnClickListener(new AuthClickListener(this, 1));

    // Passing null makes setCountry guess the country from the SIM or the network.
    setCountry(null);

    // request focus on the root layout to avoid focus move to phone number input on screen appearance
    findViewById(R.id.root_layout)
        .requestFocus();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // setWorking comes first so the inputs stay locked while the callback runs. A cancellation
    // reaches the callback as an error with a null throwable.
    if (requestCode == 1) {
      setWorking(true);

      if (resultCode == RESULT_CANCELED) {
        CredentialsHelper.LOG.info("User has cancelled authorization request.");
        credentialsCallback.onError(null);
      } else if (resultCode == RESULT_OK) {
        // Grab the token.
        credentialsCallback.onToken(data.getExtras().getString(AccountManager.KEY_AUTHTOKEN));
      }
    }

    // A cancelled selection leaves account null. A bound activity then tells the presenter that no
    // account was chosen, and an unbound one closes.
    if (requestCode == SELECT_ACCOUNT) {
      String account = null;
      if (resultCode == RESULT_CANCELED) {
        CredentialsHelper.LOG.info("User has cancelled authorization request.");
      } else if (resultCode == RESULT_OK) {
        account = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
      }

      authAccount = account;

      if (authAccount != null) {
        setWorking(true);

        // Same background token request as the silent path in authorize, now for the chosen
        // account.
        TokenTask task = new TokenTask(getApplicationContext(), authAccount, credentialsCallback, this);
        TaskRunner.execute(task, "CredentialsHelper", new Void[0]);
        credentialsTask = task;
      } else if (activityState.bound) {
        dispatch(AuthActions.ACCOUNT_NOT_SELECTED);
      } else {
        close(Navigation.Animation.DEFAULT_SYSTEM);
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    // Cancels the pending token request, interrupting its thread if it is running, and drops the
    // reference.
    if (credentialsTask != null) {
      // Credentials task.
      credentialsTask.cancel(true);
      credentialsTask = null;
    }

    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // When bound, the presenter decides what back does; otherwise the activity just closes.
    if (activityState.bound) {
      dispatch(AuthActions.BACK);
    } else {
      close(Navigation.Animation.DEFAULT_SYSTEM);
    }
  }

  @Override
  public void onResume() {
    // With no presenter bound and no token request in flight, the activity closes at once with no
    // animation.
    if (!activityState.bound && credentialsTask == null) {
      close(Navigation.Animation.NONE);
    }

    super.onResume();
  }

  /**
   * Sends the trimmed text of the number field, and does nothing while unbound.
   */
  public final void submitPhone() {
    if (activityState.bound) {
      dispatch(new PhoneAction(phoneEdit.getText().toString().trim(), 19));
    }
  }

  public final void setCountry(Countries.Country selected) {
    if (selected == null) {
      // guess the country from the SIM card, then from the network, falling back to US
      TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      String simCountryIso = telephony.getSimCountryIso();
      if (simCountryIso != null) {
        // The telephony country codes are converted to upper case before lookup, matching the "US"
        // code used as the fallback.
        selected = Countries.INSTANCE.find(simCountryIso.toUpperCase());
      }
      if (selected == null) {
        String networkCountryIso = telephony.getNetworkCountryIso();
        if (networkCountryIso != null) {
          selected = Countries.INSTANCE.find(networkCountryIso.toUpperCase());
        }
        if (selected == null) {
          selected = Countries.INSTANCE.find("US");
        }
      }
    }

    country = selected;

    countryCodeButton.setText(country.getLabel());

    Drawable flag = null;
    // A flag resource id of 0 means no flag. Passing null as the left drawable removes any flag
    // left over from the previous country.
    if (selected.getFlagResId() != 0) {
      flag = ContextCompat.getDrawable(this, selected.getFlagResId());
    }
    countryCodeButton.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null);
  }

  private void selectGoogleAccount(String account, boolean show) {
    // Looks up Google accounts asynchronously. AccountsCallback receives the selector holder, the
    // preferred account and the show flag.
    CredentialsHelper.LOG.info("Selecting a account.");
    AccountManager.get(getApplicationContext()).getAccountsByTypeAndFeatures("com.google", null, new AccountsCallback(accountSelectorCallback, account, show, this), null);
  }

  /**
   * Shared by every token request; each method first clears credentialsTask so that no request
   * counts as pending.
   */
  public final CredentialsHelper.Callback credentialsCallback = new CredentialsHelper.Callback() {
    @Override
    public final void onError(final Throwable t) {
      credentialsTask = null;

      // Errors go to the presenter when bound; when unbound, the screen just closes.
      if (activityState.bound) {
        dispatch(new ErrorAction(t, 2));
      } else {
        close(Navigation.Animation.DEFAULT_SYSTEM);
      }
    }

    @Override
    public final void onToken(String token) {
      credentialsTask = null;

      // Save Google Access Token to the State.
      if (activityState.bound) {
        dispatch(new TokenAction(this, token, 11));
      } else {
        OAuthCredentials oauth = activityState.session.oauth;
        oauth.provider = "com.google";
        oauth.token = token;
        close(Navigation.Animation.DEFAULT_SYSTEM);
      }
    }
  };
}
