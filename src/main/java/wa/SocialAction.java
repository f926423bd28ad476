/*
 * When run with index 16, asks the owner activity to dispatch onSocialClick with the stored link
 * type to its presenter, typed as GetInTouchView.Presenter. Any other index throws
 * IllegalStateException.
 */
package wa;

import java.util.function.Consumer;

import app.base.BaseActivity;
import mc.GetInTouchView;

/** A tap on a social link, handed to the screen's presenter; picked by index. */
public class SocialAction implements Runnable {
    private final BaseActivity<?, ?, ?> owner;
    private final SocialLink.Type type;
    private final int index;

    public SocialAction(BaseActivity<?, ?, ?> owner, SocialLink.Type type, int index) {
        this.owner = owner;
        this.type = type;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 16:
                // The type is captured when the action is built, so each link's action carries its
                // own SocialLink.Type.
                owner.dispatch((Consumer<GetInTouchView.Presenter>) p -> p.onSocialClick(type));
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}
