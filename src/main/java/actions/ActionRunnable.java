package actions;

import java.util.function.Consumer;

import app.base.BaseActivity;
import mc.GetInTouchView;

/** A tap on a screen's view, handed to the screen's presenter; picked by index. */
public class ActionRunnable implements Runnable {
    private final Object owner;
    private final int index;

    public ActionRunnable(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 18:
                ((BaseActivity<?, ?, ?>) owner).dispatch((Consumer<GetInTouchView.Presenter>) GetInTouchView.Presenter::onPoweredByClick);
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}
