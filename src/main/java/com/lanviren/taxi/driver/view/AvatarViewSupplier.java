package com.lanviren.taxi.driver.view;

import com.lanviren.taxi.driver.widget.UserAvatarView;

import gl.g_2;

import taxi222.driver.R;

import wa.UserInfoView;

/**
 * Supplies the avatar view on demand. It looks the view up by id on each call, so it returns null
 * before the layout is set.
 */
public final class AvatarViewSupplier extends g_2 implements fl.a_2 {
    public final DriverUserInfoActivity<UserInfoView.Callback<?>> activity;

    public AvatarViewSupplier(DriverUserInfoActivity<UserInfoView.Callback<?>> activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object a() {
        return (UserAvatarView) this.activity.findViewById(R.id.edit_user_avatar);
    }
}
