/*
 * Stores the owning screen, a row position and an action index; run sends the matching presenter
 * call through the owner's dispatch. Index 3 is a row click for the get-in-touch screen's
 * presenter, and any other index throws.
 */
package rc;

import java.util.function.Consumer;

import app.base.BaseActivity;
import mc.GetInTouchView;

/** A tap on a row of a screen, with the row's position, handed to the screen's presenter; picked by index. */
public class ItemAction implements Runnable {
    private final BaseActivity<?, ?, ?> owner;
    private final int position;
    private final int index;

    public ItemAction(BaseActivity<?, ?, ?> owner, int position, int index) {
        this.owner = owner;
        this.position = position;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 3:
                owner.dispatch((Consumer<GetInTouchView.Presenter>) p -> p.onItemClick(position));
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}
