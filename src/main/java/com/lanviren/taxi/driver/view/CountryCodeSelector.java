/*
 * Routes the image contract's calls to a lazily resolved avatar view. The first call of any method
 * resolves the view, and later calls reuse it.
 */
package com.lanviren.taxi.driver.view;

import android.view.View;

import com.lanviren.taxi.driver.widget.UserAvatarView;

import clicks.ClickAdapter;
import contract.ImageContract;
import images.Image;
import kotlin.Lazy;

/** The personal details' avatar; the view is looked up when first used. */
public class CountryCodeSelector implements ImageContract {
    private final Lazy<UserAvatarView> avatar;

    public CountryCodeSelector(Lazy<UserAvatarView> avatar) {
        this.avatar = avatar;
    }

    @Override
    public void setValue(Object value) {
        // The value must be an Image; anything else fails the cast.
        avatar.getValue().setImage((Image) value);
    }

    @Override
    public void setOnClick(Runnable action) {
        // A null action clears the listener instead of wrapping null.
        avatar.getValue().setOnClickListener(action == null ? null : new ClickAdapter(action));
    }

    @Override
    public void setEnabled(boolean enabled) {
        avatar.getValue().setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        // Uses GONE, so a hidden avatar takes no layout space.
        avatar.getValue().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
