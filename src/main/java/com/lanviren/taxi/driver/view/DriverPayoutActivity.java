/*
 * Reuses the documents list screen for payouts, adding Cancel and Save/Edit toolbar buttons and a
 * status footer under the list. Because it returns the footer from getFooterView, the inherited
 * adapter adds a last row for it, and it swaps in payout row layouts. The presenter drives the
 * toolbar through setState and setSaveVisible and the footer text through setStatus. The inherited
 * setMessage is overridden to do nothing.
 */
package com.lanviren.taxi.driver.view;

import actions.ButtonClickAction;

import ai.ScreenAction;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import clicks.ClickAdapter;

import taxi222.driver.R;

import util.ViewStyles;

import views.PayoutView;

public class DriverPayoutActivity
        extends DriverDocumentsActivity
        implements PayoutView {

    public Toolbar toolbar;
    public Drawable backArrow;
    public TextView cancelButton;
    public TextView saveButton;
    public TextView statusView;
    public ViewGroup footerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Kept so setState can restore the back arrow after removing it.
        backArrow = ContextCompat.getDrawable(this, R.drawable.ic_header_back_arrow_white);

        cancelButton = (TextView) toolbar.findViewById(R.id.toolbar_cancel);
        cancelButton.setText(R.string.General_Button_Cancel);
        cancelButton.setOnClickListener(new ClickAdapter(new ButtonClickAction(this, 0)));

        // The same toolbar view the base class drives in setMessage, shown here from the start.
        saveButton = (TextView) toolbar.findViewById(R.id.toolbar_button_right);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new ClickAdapter(new ButtonClickAction(this, 1)));

        // Inflated without a parent; FooterViewHolder wraps it as the list's last row. It exists
        // before onStart attaches the adapter.
        footerView = (ViewGroup) View.inflate(this, R.layout.payout_footer, null);
        statusView = (TextView) footerView.findViewById(R.id.payout_status);
    }

    @Override
    public final void onBackPressed() {
        // Back asks the presenter to cancel, instead of the base class's ScreenAction.BACK.
        dispatch(ScreenAction.CANCEL);
    }

    @Override
    public final void setState(PayoutView.NavigationMode navigationMode,
                               PayoutView.ButtonMode buttonMode) {

        // Navigation mode 0 shows the back arrow and hides Cancel; mode 1 removes the arrow and
        // shows Cancel. Other modes leave the toolbar unchanged.
        switch (navigationMode.ordinal()) {
            case 0:
                toolbar.setNavigationIcon(backArrow);
                cancelButton.setVisibility(View.GONE);
                break;
            case 1:
                toolbar.setNavigationIcon(null);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Button mode 0 labels the button Edit and mode 1 labels it Save. Other modes keep the
        // current label.
        switch (buttonMode.ordinal()) {
            case 0:
                saveButton.setText(R.string.Payout_Button_Edit);
                break;
            case 1:
                saveButton.setText(R.string.Payout_Button_Save);
                break;
            default:
                break;
        }
    }

    @Override
    public final void setStatus(String text, PayoutView.StatusKind kind) {
        statusView.setText(text);
        // A null text hides the status line.
        statusView.setVisibility(text != null
                ? View.VISIBLE
                : View.GONE);
        // A null kind changes only the text and visibility, keeping the previous style and icon.
        if (kind != null) {
            int drawable = 0;
            int style = R.style.style_text_dark;
            // Kind 0 gets the green style with a check mark, kind 2 the error style, and any other
            // kind dark text. Drawable 0 clears the left icon, so only kind 0 shows one.
            switch (kind.ordinal()) {
                case 0:
                    style = R.style.new_style_text_success_green;
                    drawable = R.drawable.ic_checkmark_green;
                    break;
                case 2:
                    style = R.style.new_style_text_error;
                    break;
                default:
                    break;
            }

            ViewStyles.applyTextStyle(this, statusView, style);
            statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    @Override
    public final void setSaveVisible(boolean visible) {
        saveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setMessage(String text) {
        // the right toolbar button serves as the save button here
    }

    @Override
    public final int getTextItemLayout() {
        return R.layout.payout_text_list_item;
    }

    @Override
    public final int getImageItemLayout() {
        return R.layout.payout_image_list_item;
    }

    @Override
    public final View getFooterView() {
        return footerView;
    }
}
