/*
 * Wraps a UserAvatarView for AvatarContract; hidden means GONE, so the avatar also gives up its
 * layout space.
 */
package holder;

import android.view.View;

import com.lanviren.taxi.driver.widget.UserAvatarView;

import contract.AvatarContract;

/** A person's photo on a page. */
public class AvatarHolder implements AvatarContract {
    public final UserAvatarView view;

    public AvatarHolder(UserAvatarView view) {
        this.view = view;
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
