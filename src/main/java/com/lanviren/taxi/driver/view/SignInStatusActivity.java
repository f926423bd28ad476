package com.lanviren.taxi.driver.view;

import ai.CheckedChangeListener;
import ai.ScreenAction;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import db.StatusButton;

import java.util.List;

import app.base.BaseActivity;
import app.base.StatusDialog;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import qc.SignInStatusView;

import taxi222.driver.R;

import clicks.ClickAdapter;

import layout.LayoutHelper;

import wa.BoundCallback;

/**
 * Sign-in status screen: progress, error text, reconnect notice, demo/prod image and a row of
 * action buttons built at runtime.
 */
public class SignInStatusActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, SignInStatusView.Callback> implements SignInStatusView {
    public static final int NO_RES_ID;
    public LinearLayout buttonsContainer;
    public TextView errorTitleView;
    public ViewGroup imageContainer;
    public TextView messageView;
    public ProgressBar progressBar;
    public TextView reconnectView;
    public SwitchCompat showUpdateSwitch;
    public TextView showUpdateLabel;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutHelper.setContentLayout(this, R.layout.sign_in);
        this.progressBar = (ProgressBar) findViewById(R.id.sign_in_progress);
        this.messageView = (TextView) findViewById(R.id.sign_in_message);
        this.errorTitleView = (TextView) findViewById(R.id.sign_in_error_title);
        this.reconnectView = (TextView) findViewById(R.id.sign_in_reconnect);
        this.buttonsContainer = (LinearLayout) findViewById(R.id.sign_in_buttons_container);
        new StatusDialog(this).setCancelable(false);
        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.sign_in_switch);
        this.showUpdateSwitch = switchCompat;
        // The switch starts checked and its label starts as the "On" text. Nothing here changes
        // the label later.
        switchCompat.setChecked(true);
        this.showUpdateSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        this.showUpdateLabel = (TextView) findViewById(R.id.sign_in_switch_label);
        this.showUpdateLabel.setText(R.string.SignInStatus_ShowUpdateAvailableSwitch_On);
        this.imageContainer = (ViewGroup) findViewById(R.id.sign_in_image_container);
    }

    @Override
    public final void onBackPressed() {
        dispatch(ScreenAction.SIGN_IN_BACK);
    }

    @Override
    public final void showImage(SignInStatusView.ImageType imageType) {
        // Null only hides the container with GONE. Old children stay until the next non-null call
        // removes them.
        if (imageType == null) {
            this.imageContainer.setVisibility(8);
            return;
        }
        // Cleared first, so at most one image is shown.
        this.imageContainer.removeAllViews();
        this.imageContainer.setVisibility(0);
        // Inflated with attachToRoot false, so addView below is the only place it is attached.
        View inflate = getLayoutInflater().inflate(R.layout.sign_in_image_demo_prod_image, this.imageContainer, false);
        // Depends on ImageType declaration order. Ordinal 0 disables the prod view, 1 disables the
        // demo view, and any other value leaves both enabled.
        int ordinal = imageType.ordinal();
        if (ordinal == 0) {
            inflate.findViewById(R.id.sign_in_image_demo_prod_image_prod).setEnabled(false);
        } else if (ordinal == 1) {
            inflate.findViewById(R.id.sign_in_image_demo_prod_image_demo).setEnabled(false);
        }
        this.imageContainer.addView(inflate);
    }

    @Override
    public final void setShowUpdateVisible(boolean z) {
        int i = 0;
        // The switch and its label are always shown or hidden together.
        int i2 = z ? 0 : 8;
        this.showUpdateSwitch.setVisibility(i2);
        TextView textView = this.showUpdateLabel;
        if (!z) {
            i = 8;
        }
        textView.setVisibility(i);
    }

    static {
        NO_RES_ID = 0;
    }

    @Override
    public final void showButtons(List<StatusButton> list) {
        // Cleared even for a null list, so null means no buttons.
        this.buttonsContainer.removeAllViews();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                StatusButton buttonType = list.get(i);
                int i2 = 0;
                // Labels depend on StatusButton declaration order. Ordinals 1 and 2 share the
                // Login text, and only 0..9 receive a label.
                switch (buttonType.ordinal()) {
                    case 0:
                        i2 = R.string.General_Button_ChangeAccount;
                        break;
                    case 1:
                    case 2:
                        i2 = R.string.SignInStatus_Button_Login;
                        break;
                    case 3:
                        i2 = R.string.SignInStatus_Button_TryAgain;
                        break;
                    case 4:
                        i2 = R.string.SignInStatus_Button_Update;
                        break;
                    case 5:
                        i2 = R.string.SignInStatus_Button_Register;
                        break;
                    case 6:
                        i2 = R.string.SignInStatus_Button_TryNow;
                        break;
                    case 7:
                        i2 = R.string.General_Button_Skip;
                        break;
                    case 8:
                        i2 = R.string.General_Button_Ok;
                        break;
                    case 9:
                        i2 = R.string.SignInStatus_Button_Download;
                        break;
                }
                android.widget.Button button = new android.widget.Button(new ContextThemeWrapper(this, R.style.style_flat_button), null, R.style.style_flat_button);
                // Width 0 with weight 1 shares the row equally. For example, three buttons each
                // get one third of the width left after margins.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                // getDimension returns pixels as a float; the cast drops the fraction.
                int dimension = (int) getResources().getDimension(R.dimen.margin_view);
                layoutParams.setMargins(dimension, dimension, dimension, dimension);
                button.setLayoutParams(layoutParams);
                button.setText(i2);
                // 17 is CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1).
                button.setGravity(17);
                // Each listener carries its own buttonType, so a click reports which button was
                // pressed.
                button.setOnClickListener(new ClickAdapter(new BoundCallback(this, buttonType, 13)));
                this.buttonsContainer.addView(button);
            }
        }
    }

    @Override
    public final void showError(String str, String str2) {
        this.errorTitleView.setText(str);
        int i = 0;
        // Only null hides the title; an empty string keeps the view visible.
        this.errorTitleView.setVisibility(str != null ? 0 : 8);
        this.messageView.setText(str2);
        TextView textView = this.messageView;
        if (str2 == null) {
            i = 8;
        }
        textView.setVisibility(i);
    }

    @Override
    public final void showReconnect(String str) {
        this.reconnectView.setText(str);
        // Same rule: a null text hides the view, and any other text shows it.
        this.reconnectView.setVisibility(str != null ? 0 : 8);
    }

    @Override
    public final void setProgressVisible(boolean z) {
        ProgressBar progressBar;
        int i;
        if (z) {
            // Already visible, so nothing is changed.
            if (this.progressBar.getVisibility() == 0) {
                return;
            }
            progressBar = this.progressBar;
            i = 0;
        } else {
            progressBar = this.progressBar;
            // Hides with INVISIBLE (4) rather than GONE, so the layout does not shift when
            // progress stops.
            i = 4;
        }
        progressBar.setVisibility(i);
    }
}
