/*
 * Driver work-profile screen: onCreate sets the layout and caches the license field, its input
 * layout, the avatar and the toolbar's right button, and the getters then hand these views out as
 * small contract adapters (button, text field, error text, image field, image picker). Each getter
 * builds a new adapter on every call, and the adapters act on the shared cached views. The getters
 * must be used only after onCreate, since the cached fields are null until then and
 * getDriverNameField needs the content layout. Adapter methods the screen does not support are
 * empty, so calls to them have no effect.
 */
package com.lanviren.taxi.driver.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import binding.ButtonBinding;
import binding.EditTextHolder;

import clicks.ClickAdapter;

import contract.ButtonContract;
import contract.ImageContract;
import contract.NotesFieldProvider;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import com.google.android.material.textfield.TextInputLayout;
import com.lanviren.taxi.driver.widget.UserAvatarView;

import helper.ActivityHelper;

import imagepicker.ImagePicker;

import images.Image;
import images.ImageSource;

import layout.LayoutHelper;

import picker.ImagePickerImpl;

import taxi222.driver.R;

import xh.WorkProfileView;

public class DriverWorkProfileActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, Object> implements WorkProfileView {
    /**
     * Assigned once in onCreate and read by the adapters the getters return; every adapter made
     * for a field touches the same view.
     */
    public UserAvatarView avatarView;
    public EditText licenseEdit;
    public TextInputLayout licenseInputLayout;
    public TextView toolbarRightButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which return null for ids
        // not in the current content.
        LayoutHelper.setContentLayout(this, R.layout.driver_work_profile);
        ActivityHelper.setupToolbar(this);
        licenseInputLayout = (TextInputLayout) findViewById(R.id.user_info_license_input_layout_license);
        licenseEdit = (EditText) findViewById(R.id.user_info_license_edit_driver_license);
        avatarView = (UserAvatarView) findViewById(R.id.edit_user_avatar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Searched inside the toolbar's own subtree rather than the whole window.
        toolbarRightButton = (TextView) toolbar.findViewById(R.id.toolbar_button_right);
        toolbarRightButton.setTextColor(ContextCompat.getColor(this, R.color.driver_toolbar_text));
        toolbar.setNavigationIcon(R.drawable.ic_header_back_arrow_white);
    }

    @Override
    public final ButtonContract getToolbarButton() {
        // A fresh binding per call, but all of them wrap the one cached toolbar button.
        return new ButtonBinding<>(this.toolbarRightButton);
    }

    @Override
    public final NotesFieldProvider getDriverNameField() {
        // Unlike the other fields, the name edit is not cached and is looked up again on each
        // call.
        return new EditTextHolder((EditText) findViewById(R.id.driver_name_edit));
    }

    @Override
    public final NotesFieldProvider getLicenseField() {
        // Only visibility is overridden; text handling comes from EditTextHolder over the cached
        // license edit.
        return new EditTextHolder(this.licenseEdit) {
            @Override
            public final void setVisible(boolean visible) {
                // Hides the whole input layout with GONE, so its hint and error also disappear
                // and the space collapses.
                DriverWorkProfileActivity.this.licenseInputLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Override
    public final TextContract getLicenseErrorView() {
        // Only setValue acts; hint, enabled and visible are no-ops, so the error can be shown or
        // cleared only through the value.
        return new TextContract() {
            @Override
            public final void setHint(String text) {
            }

            @Override
            public final void setEnabled(boolean enabled) {
            }

            @Override
            public final void setValue(Object value) {
                // A null value clears the error on the TextInputLayout; a value that is not a
                // String fails the cast with ClassCastException.
                DriverWorkProfileActivity.this.licenseInputLayout.setError((String) value);
            }

            @Override
            public final void setVisible(boolean visible) {
            }
        };
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar's navigation icon; it is handled as a back press and
        // consumed by returning true, while every other item goes to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final ImagePicker getImagePicker() {
        // A new picker bound to this activity is created on each call.
        return new ImagePickerImpl(this);
    }

    @Override
    public final ImageContract getAvatarField() {
        return new ImageContract() {
            @Override
            public final void setValue(Object value) {
                // The value must be an Image, or the cast throws ClassCastException.
                DriverWorkProfileActivity.this.avatarView.setImage((Image) value);
            }

            @Override
            public final void setOnClick(Runnable runnable) {
                // A View holds one OnClickListener, so each call replaces the listener set by any
                // earlier call.
                DriverWorkProfileActivity.this.avatarView.setOnClickListener(new ClickAdapter(runnable));
            }

            @Override
            public final void setHint(String text) {
            }

            @Override
            public final void setImageRequest(ImageSource<?> request) {
            }

            @Override
            public final void setEnabled(boolean enabled) {
                // A disabled avatar does not handle clicks, so the runnable from setOnClick does
                // not fire while it is disabled.
                DriverWorkProfileActivity.this.avatarView.setEnabled(enabled);
            }

            @Override
            public final void setVisible(boolean visible) {
                // Uses INVISIBLE, not GONE, so the avatar keeps its space in the layout.
                DriverWorkProfileActivity.this.avatarView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        };
    }
}
