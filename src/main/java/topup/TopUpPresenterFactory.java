/*
 * Factory the top-up screen uses to get its presenter. createActor builds a new TopUpPresenter
 * with the app on every call, so no instance is shared between calls.
 */
package topup;

import android.app.Activity;

import application.App;
import credit.CreditInfoState;
import credit.TopUpView;
import factory.ComponentFactory;
import presenters.TopUpPresenter;

/** Makes the top-up screen's presenter. */
public class TopUpPresenterFactory implements ComponentFactory {
    private final App app;

    public TopUpPresenterFactory(Activity activity, TopUpView view, App app) {
        this.app = app;
    }

    @Override
    public CreditInfoState<?> createActor() {
        return new TopUpPresenter(app);
    }
}
