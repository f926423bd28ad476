/*
 * Welcome screen after registration, naming the company and the driver. OK and the toolbar helper
 * both open the session through SignInSteps, which reports progress back through setWorking;
 * switch account signs out through the same steps. working blocks repeated opens and is reapplied
 * on every attach.
 */
package presenters;

import application.App;
import registration.RegistrationCompletedView;
import taxi222.driver.R;

/** The welcome of a driver new to the company: OK (or close) opens the driver's session, switch account signs out. */
public class RegistrationCompletedPresenter extends ScreenPresenter<RegistrationCompletedView>
        implements SignInSteps.Host {
    private final SignInSteps steps = new SignInSteps(this);
    private boolean working;

    public RegistrationCompletedPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(RegistrationCompletedView view) {
        super.attach(view);
        view.getRegisterCompletedMessage().setValue(app.context.getString(R.string.RegistrationCompleted_Message,
                app.session.company.name, app.session.profile.name));
        view.getOkButton().setValue(app.context.getString(R.string.General_Button_Ok));
        view.getOkButton().setOnClick(this::openSession);
        view.getToolbarHelper().setVisible(true);
        view.getToolbarHelper().setOnClick(this::openSession);
        view.getSwitchAccountButton().setValue(app.context.getString(R.string.General_Button_ChangeAccount));
        view.getSwitchAccountButton().setOnClick(steps::signOut);
        // Reapplies the stored state so a view attached during a request still shows the dialog
        // and disabled buttons.
        setWorking(working);
    }

    private void openSession() {
        // Ignores taps while an open is under way, including from the toolbar helper, which
        // setWorking does not disable.
        if (!working) {
            steps.openSession();
        }
    }

    @Override
    public void setWorking(boolean working) {
        // Stored even without a view so the next attach can show it.
        this.working = working;
        if (view != null) {
            view.getProgressDialogController().setVisible(working);
            view.getOkButton().setEnabled(!working);
            view.getSwitchAccountButton().setEnabled(!working);
        }
    }
}
