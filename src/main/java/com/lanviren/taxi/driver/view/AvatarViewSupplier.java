/*
 * A no-argument Kotlin function object that, each time it is invoked, looks up the user avatar
 * view in the DriverUserInfoActivity it was given, so the lookup happens only when a caller asks.
 */
package com.lanviren.taxi.driver.view;

import com.lanviren.taxi.driver.widget.UserAvatarView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import taxi222.driver.R;

public final class AvatarViewSupplier extends Lambda<UserAvatarView> implements Function0<UserAvatarView> {
    public final DriverUserInfoActivity<?> activity;

    public AvatarViewSupplier(DriverUserInfoActivity<?> activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final UserAvatarView invoke() {
        return (UserAvatarView) this.activity.findViewById(R.id.edit_user_avatar);
    }
}
