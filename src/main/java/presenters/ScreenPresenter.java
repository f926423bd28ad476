package presenters;

import java.util.function.Consumer;

import application.App;
import credit.CreditInfoState;
import dispatch.DispatchClient;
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

    protected void showError(String message) {
        if (view != null) {
            view.showError(message);
        }
    }

    protected <T> DispatchClient.Callback<T> loaded(Consumer<T> onResult) {
        return new DispatchClient.Callback<T>() {
            @Override
            public void onResult(T result) {
                onResult.accept(result);
            }

            @Override
            public void onError(String message) {
                showError(message);
            }
        };
    }

    protected DispatchClient.Callback<Void> saving(Consumer<Boolean> busy) {
        busy.accept(true);
        return new DispatchClient.Callback<Void>() {
            @Override
            public void onResult(Void result) {
                busy.accept(false);
                app.session.driverChanged.onNext(true);
                if (view != null) {
                    view.finish();
                }
            }

            @Override
            public void onError(String message) {
                busy.accept(false);
                showError(message);
            }
        };
    }
}
