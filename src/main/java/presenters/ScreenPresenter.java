package presenters;

import application.App;
import credit.CreditInfoState;
import presenter.Screen;

/** Base of the screens' presenters: the app's data, the view while its screen is bound, and whether it is done. */
public abstract class ScreenPresenter<TView extends Screen> implements CreditInfoState<TView> {
    protected final App app;
    protected TView view;
    protected boolean completed;

    protected ScreenPresenter(App app) {
        this.app = app;
    }

    @Override
    public void attach(TView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    /** Shows a message on the screen, while one is bound. */
    protected void showError(String message) {
        if (view != null) {
            view.showError(message);
        }
    }
}
