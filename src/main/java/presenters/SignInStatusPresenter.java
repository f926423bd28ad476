/*
 * Loads the companies for the signed-in number and goes on by their count: none shows an error,
 * one is chosen at once, several open the company choice. Every request error comes through
 * showError and becomes the error state, with change account and try again buttons. Try again
 * reloads and shows a reconnect message while it runs. show redraws the whole screen from the
 * fields.
 */
package presenters;

import com.lanviren.taxi.newdriver.view.SelectCompanyActivity;

import java.util.List;

import application.App;
import db.StatusButton;
import dispatch.Company;
import qc.SignInStatusView;
import taxi222.driver.R;

/** The sign-in status after the code: loads the driver's companies, then goes on to the company. */
public class SignInStatusPresenter extends ScreenPresenter<SignInStatusView>
        implements SignInStatusView.Callback, SignInSteps.Host {
    private final SignInSteps steps = new SignInSteps(this);
    private boolean started;
    private boolean working;
    /**
     * True only from a tap on try again until the next failure, so the reconnect text appears just
     * during a retry.
     */
    private boolean reconnecting;
    /**
     * A non-null title means the screen is in its error state and shows the buttons.
     */
    private String errorTitle;
    private String errorMessage;

    public SignInStatusPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(SignInStatusView view) {
        super.attach(view);
        view.showImage(null);
        view.setShowUpdateVisible(false);
        show();
        if (!started) {
            started = true;
            loadCompanies();
        }
    }

    @Override
    public void onButtonClick(StatusButton button) {
        switch (button) {
            case CHANGE_ACCOUNT:
                steps.signOut();
                break;
            case TRY_AGAIN:
                reconnecting = true;
                loadCompanies();
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowUpdateChanged(boolean checked) {
    }

    @Override
    public void onBack() {
        steps.signOut();
    }

    @Override
    public void setWorking(boolean working) {
        this.working = working;
        show();
    }

    @Override
    protected void showError(String message) {
        // Replaces the base message; errors from SignInSteps requests land here through loaded.
        fail(app.context.getString(R.string.SignInStatus_Error_Title), message);
    }

    private void loadCompanies() {
        // Cleared first so the error and its buttons go away while the retry runs.
        errorTitle = null;
        errorMessage = null;
        steps.loadCompanies(this::onCompanies);
    }

    private void onCompanies(List<Company> companies) {
        // An empty list names the session's phone in the message.
        if (companies.isEmpty()) {
            fail(app.context.getString(R.string.SignInStatus_NoCompany_Title),
                    app.context.getString(R.string.SignInStatus_NoCompany_Message, app.session.phone));
        } else if (companies.size() == 1) {
            steps.chooseCompany(companies.get(0));
        } else {
            steps.showScreen(SelectCompanyActivity.class);
        }
    }

    private void fail(String title, String message) {
        reconnecting = false;
        errorTitle = title;
        errorMessage = message;
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        view.setProgressVisible(working);
        view.showReconnect(working && reconnecting ? app.context.getString(R.string.SignInStatus_Reconnect) : null);
        view.showError(errorTitle, errorMessage);
        view.showButtons(errorTitle == null ? null : List.of(StatusButton.CHANGE_ACCOUNT, StatusButton.TRY_AGAIN));
    }
}
