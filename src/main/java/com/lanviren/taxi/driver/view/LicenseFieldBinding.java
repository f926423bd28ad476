/*
 * Binds the driver-license edit text of DriverUserInfoActivity, found by id through the
 * EditTextHolder constructor, and wraps each text listener in a BoundCallback tied to that
 * activity before storing it.
 */
package com.lanviren.taxi.driver.view;

import binding.EditTextHolder;

import java.util.function.Consumer;

import taxi222.driver.R;

import wa.BoundCallback;
import wa.UserInfoView;

public final class LicenseFieldBinding extends EditTextHolder {
    public final DriverUserInfoActivity<UserInfoView.Callback<?>> activity;

    @Override
    public final void setTextListener(Consumer<String> consumer) {
        this.textListener = new BoundCallback(activity, consumer, 12);
    }

    public LicenseFieldBinding(DriverUserInfoActivity activity) {
        super(activity, R.id.user_info_license_edit_driver_license);
        this.activity = activity;
    }
}
