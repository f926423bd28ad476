/*
 * Lets the driver type a verification code sent by SMS or email, and also tries to pick up an SMS
 * code automatically. onCreate starts an SMS User Consent request and registers the retriever
 * helper's broadcast receiver, which onDestroy unregisters. A result for the consent request code
 * that reaches onActivityResult has its code of four or more digits extracted and passed to an
 * SmsCodeCallback. The view methods set the visibility, text and enabled state of the code input,
 * progress bar, no-SMS and try-again buttons and the countdown time line. Back and Up are
 * dispatched as ScreenAction.BACK and HOME.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import ai.ScreenAction;

import auth.HintClient;

import app.base.BaseActivity;

import binding.EditTextHolder;

import callback.SmsCodeCallback;
import callback.SmsCodeClickListener;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.lanviren.taxi.newdriver.widget.TimeLine;

import helper.ActivityHelper;

import hint.PhoneHintClient;

import input.InputUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import layout.LayoutHelper;

import clicks.ClickAdapter;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import sms.SmsBroadcastReceiver;
import sms.SmsRetrieverHelper;

import taxi222.driver.R;

import verification.SmsCodeView;

public class DriverSmsCodeActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, SmsCodeView.Callback> implements SmsCodeView {
    public EditText codeEdit;
    public EditTextHolder codeInput;
    public ProgressBar progressBar;
    public TextView noSmsButton;
    public TextView toolbarTitle;
    public TextView agreementText;
    public TimeLine timeLine;
    public TextView timeLineHint;
    public TextView messageText;
    public View tryAgainButton;
    public PhoneHintClient hintClient;
    /**
     * Built as a field initializer with this activity. Its receiver is a Lazy value, so the same
     * receiver object is registered in onCreate and unregistered in onDestroy.
     */
    public final SmsRetrieverHelper smsRetrieverHelper = new SmsRetrieverHelper(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SmsRetrieverHelper retrieverHelper = this.smsRetrieverHelper;
        // A null sender lets the consent request match an SMS from any number.
        SmsRetriever.getClient(retrieverHelper.activity).startSmsUserConsent(null);
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Only broadcasts from holders of the Play services SEND permission are delivered. The
        // null handler means onReceive runs on the main thread.
        retrieverHelper.activity.registerReceiver(retrieverHelper.receiver.getValue(), filter,
                "com.google.android.gms.auth.api.phone.permission.SEND", null);
        LayoutHelper.setContentLayout(this, R.layout.sms_code);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);
        this.codeEdit = (EditText) this.findViewById(R.id.sms_code_edit);
        this.codeEdit.requestFocus();
        this.codeInput = new EditTextHolder(this.codeEdit);
        this.codeInput.textListener = new SmsCodeCallback(this, 1);
        this.progressBar = (ProgressBar) this.findViewById(R.id.sms_code_progress);
        this.noSmsButton = (TextView) this.findViewById(R.id.sms_code_no_sms);
        this.noSmsButton.setOnClickListener(new SmsCodeClickListener(this, 0));
        this.tryAgainButton = this.findViewById(R.id.sms_code_tryagain);
        this.tryAgainButton.setOnClickListener(new SmsCodeClickListener(this, 1));
        this.timeLine = (TimeLine) this.findViewById(R.id.sms_code_time_line);
        this.timeLineHint = (TextView) this.findViewById(R.id.sms_code_time_line_hint);
        this.messageText = (TextView) this.findViewById(R.id.sms_code_message);
        this.toolbarTitle = (TextView) ((Toolbar) this.findViewById(R.id.toolbar))
                .findViewById(R.id.toolbar_title);
        this.agreementText = (TextView) this.findViewById(R.id.sms_code_agreement_text);
        View termsView = this.findViewById(R.id.sms_code_terms_and_conditions);
        if (termsView != null) {
            // The terms view is optional in the layout; without it, no click handler is attached.
            termsView.setOnClickListener(new ClickAdapter(new SmsCodeCallback(this, 2)));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SmsRetrieverHelper retrieverHelper = this.smsRetrieverHelper;
        // This must be the same object that was passed to registerReceiver, because unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        retrieverHelper.activity.unregisterReceiver(retrieverHelper.receiver.getValue());
    }

    @Override
    public final void updateTimeLine(boolean visible, long start, long end, String hint) {
        // INVISIBLE rather than GONE, so the time line and its hint keep their space and the
        // layout does not shift when they toggle.
        this.timeLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.timeLineHint.setText(hint);
        this.timeLineHint.setVisibility(hint == null ? View.INVISIBLE : View.VISIBLE);
        // The line is stopped whenever it is hidden, and restarted with the new start and end each
        // time it is shown.
        if (visible) {
            this.timeLine.start(start, end, true);
        } else {
            this.timeLine.stop();
        }
    }

    @Override
    public final void setNoSmsState(boolean visible, String text) {
        this.noSmsButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.noSmsButton.setText(text);
    }

    @Override
    public final void setMessage(String message) {
        this.messageText.setText(message);
    }

    @Override
    public final void setLoading(boolean loading) {
        // While loading, the progress bar shows and both the code input and the no-SMS button are
        // disabled. The try-again button is left as it is.
        this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        boolean enabled = !loading;
        this.codeInput.setEnabled(enabled);
        this.noSmsButton.setEnabled(enabled);
    }

    @Override
    public final HintClient getHintClient() {
        // Created on first use and reused on every later call.
        if (this.hintClient == null) {
            this.hintClient = new PhoneHintClient(this);
        }
        return this.hintClient;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SmsCodeCallback callback = new SmsCodeCallback(this, 0);
        // Only a successful result for request code 10 that carries data is
        // read. Anything else is ignored.
        if (requestCode == SmsBroadcastReceiver.REQUEST_CONSENT && resultCode == Activity.RESULT_OK && intent != null) {
            String smsMessage = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            // The greedy .* makes the group the last whole-word run of four or more digits on the
            // matching line. For example, 'Code 1234, ref 56789' gives 56789, while a message
            // whose only number is '123' gives no match and no callback.
            Matcher matcher = Pattern.compile(".*\\b(\\d{4,})\\b").matcher(smsMessage);
            if (matcher.find()) {
                String code = matcher.group(1);
                if (code != null) {
                    callback.accept(code);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so Back never finishes the activity directly; the outcome is left
        // entirely to dispatch.
        this.dispatch(ScreenAction.BACK);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Returning true consumes the Up press, so the default handling does not also run.
            this.dispatch(ScreenAction.HOME);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void setVerificationType(SmsCodeView.VerificationType type) {
        int text;
        // Any type other than EMAIL or PHONE, null included, returns before anything is set,
        // leaving the title, hint and agreement text unchanged.
        if (type == SmsCodeView.VerificationType.EMAIL) {
            this.toolbarTitle.setText(R.string.EmailCode_Title);
            this.codeInput.setHint(this.getString(R.string.EmailCode_VerificationCode_Hint));
            text = R.string.EmailCode_Terms_Label;
        } else {
            if (type != SmsCodeView.VerificationType.PHONE) {
                return;
            }
            this.toolbarTitle.setText(R.string.SmsCode_Title);
            this.codeInput.setHint(this.getString(R.string.SmsCode_VerificationCode_Hint));
            text = R.string.SmsCode_Terms_Label;
        }
        this.agreementText.setText(text);
    }

    @Override
    public final void showError(String message) {
        ActivityHelper.showAlert(this, message);
    }

    @Override
    public final void fillCode(String code, int maxLength) {
        // The length filter replaces any earlier filters on the field and is installed before the
        // value is written.
        this.codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.codeInput.setValue(code);
        InputUtils.focus(this.codeEdit);
    }

    @Override
    public final void setTryAgainVisible(boolean visible) {
        // GONE, so the button takes no space while hidden.
        this.tryAgainButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
