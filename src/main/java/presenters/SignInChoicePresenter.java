/*
 * Shares the setup of the company and profile choice screens. The logout button signs out through
 * SignInSteps, the progress header follows working, and the subclass's load runs on the first
 * attach only.
 */
package presenters;

import application.App;
import contract.ButtonContract;
import contract.HeaderContract;
import presenter.Screen;
import taxi222.driver.R;

/** A choice on the way to the driver's session (company, profile): its list loads once, logout signs out. */
abstract class SignInChoicePresenter<TView extends Screen> extends ScreenPresenter<TView> implements SignInSteps.Host {
    protected final SignInSteps steps = new SignInSteps(this);
    /**
     * Set by SignInSteps around each request; subclasses drop taps while it is true.
     */
    protected boolean working;
    private boolean started;

    SignInChoicePresenter(App app) {
        super(app);
    }

    abstract ButtonContract logout(TView view);

    abstract HeaderContract progress(TView view);

    abstract void load();

    @Override
    public void attach(TView view) {
        super.attach(view);
        logout(view).setValue(app.context.getString(R.string.General_Button_Logout));
        logout(view).setOnClick(steps::signOut);
        progress(view).setVisible(working);
        // Later attaches reuse the loaded list instead of fetching it again.
        if (!started) {
            started = true;
            load();
        }
    }

    @Override
    public void setWorking(boolean working) {
        this.working = working;
        if (view != null) {
            progress(view).setVisible(working);
        }
    }
}
