/*
 * Sign-in status screen driven through SignInStatusView: onCreate caches the progress bar, error
 * title, message, reconnect text, button row, image container and update switch, and the later
 * calls show, hide or fill them. The button row is rebuilt from a list of StatusButton values on
 * each call, each button labelled by its value's ordinal and wired to a BoundCallback that carries
 * that value. The text setters hide their view when given null. Back presses are dispatched as an
 * action instead of finishing the activity. onCreate must run before any view method, since they
 * all use the cached fields.
 */
package com.lanviren.taxi.driver.view;

import ai.CheckedChangeListener;
import ai.ScreenAction;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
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

public class SignInStatusActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, SignInStatusView.Callback> implements SignInStatusView {
    public static final int NO_RES_ID = 0;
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
        // Creates a StatusDialog for this activity and makes it non-cancelable; the reference is
        // not kept in a field.
        new StatusDialog(this).setCancelable(false);
        this.showUpdateSwitch = findViewById(R.id.sign_in_switch);
        // The switch is checked before its listener is attached, so this initial state does not
        // fire CheckedChangeListener; the label below starts with the matching "on" text.
        this.showUpdateSwitch.setChecked(true);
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
        // Null means no image: the container is hidden, and its earlier content stays until the
        // next non-null call.
        if (imageType == null) {
            this.imageContainer.setVisibility(View.GONE);
            return;
        }
        // Old content is removed first, so repeated calls do not stack image layouts.
        this.imageContainer.removeAllViews();
        this.imageContainer.setVisibility(View.VISIBLE);
        // The container is passed for layout parameters, but the view is not attached yet; it is
        // added below, after its enabled state is set.
        View imageLayout = getLayoutInflater().inflate(R.layout.sign_in_image_demo_prod_image, this.imageContainer, false);
        // Ordinal 0 disables the prod image and ordinal 1 the demo image, and any other ordinal
        // leaves both enabled; the choice follows the declaration order of ImageType.
        int ordinal = imageType.ordinal();
        if (ordinal == 0) {
            imageLayout.findViewById(R.id.sign_in_image_demo_prod_image_prod).setEnabled(false);
        } else if (ordinal == 1) {
            imageLayout.findViewById(R.id.sign_in_image_demo_prod_image_demo).setEnabled(false);
        }
        this.imageContainer.addView(imageLayout);
    }

    @Override
    public final void setShowUpdateVisible(boolean visible) {
        // The switch and its label always share one visibility, and GONE frees their space.
        this.showUpdateSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.showUpdateLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showButtons(List<StatusButton> buttons) {
        // Old buttons are always removed first, so a null or empty list leaves the row empty.
        this.buttonsContainer.removeAllViews();
        if (buttons != null) {
            int size = buttons.size();
            for (int i = 0; i < size; i++) {
                StatusButton buttonType = buttons.get(i);
                int labelRes = 0;
                // Labels are chosen by ordinal, so the mapping follows the declaration order of
                // StatusButton; ordinals 1 and 2 share the login label.
                switch (buttonType.ordinal()) {
                    case 0:
                        labelRes = R.string.General_Button_ChangeAccount;
                        break;
                    case 1:
                    case 2:
                        labelRes = R.string.SignInStatus_Button_Login;
                        break;
                    case 3:
                        labelRes = R.string.SignInStatus_Button_TryAgain;
                        break;
                    case 4:
                        labelRes = R.string.SignInStatus_Button_Update;
                        break;
                    case 5:
                        labelRes = R.string.SignInStatus_Button_Register;
                        break;
                    case 6:
                        labelRes = R.string.SignInStatus_Button_TryNow;
                        break;
                    case 7:
                        labelRes = R.string.General_Button_Skip;
                        break;
                    case 8:
                        labelRes = R.string.General_Button_Ok;
                        break;
                    case 9:
                        labelRes = R.string.SignInStatus_Button_Download;
                        break;
                }
                // The flat-button style is applied by wrapping this activity's context in it and
                // by passing it to the constructor.
                android.widget.Button button = new android.widget.Button(new ContextThemeWrapper(this, R.style.style_flat_button), null, R.style.style_flat_button);
                // Width 0 with weight 1.0 makes the buttons share free width equally in a
                // horizontal row; for example, two buttons each get half, less their margins.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                // getDimension returns pixels as a float and the cast truncates, e.g. 12.75
                // becomes 12, used for all four margins.
                int margin = (int) getResources().getDimension(R.dimen.margin_view);
                layoutParams.setMargins(margin, margin, margin, margin);
                button.setLayoutParams(layoutParams);
                button.setText(labelRes);
                button.setGravity(Gravity.CENTER);
                // Each button's callback carries its own StatusButton value, so a click reports
                // which button was pressed.
                button.setOnClickListener(new ClickAdapter(new BoundCallback(this, buttonType, 13)));
                this.buttonsContainer.addView(button);
            }
        }
    }

    @Override
    public final void showError(String title, String message) {
        this.errorTitleView.setText(title);
        // Visibility depends only on null, so an empty title still leaves the view visible.
        this.errorTitleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
        this.messageView.setText(message);
        this.messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showReconnect(String text) {
        this.reconnectView.setText(text);
        // Null hides the view; an empty string keeps it visible with no text.
        this.reconnectView.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setProgressVisible(boolean visible) {
        int visibility;
        if (visible) {
            // If the bar is already visible it is left untouched, so repeated calls do nothing.
            if (this.progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            visibility = View.VISIBLE;
        } else {
            // Hides with INVISIBLE rather than GONE, so the layout does not shift when
            // progress stops.
            visibility = View.INVISIBLE;
        }
        this.progressBar.setVisibility(visibility);
    }
}
