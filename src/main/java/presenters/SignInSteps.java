package presenters;

import android.app.Activity;
import android.content.Intent;

import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverRegistrationCompletedActivity;
import com.lanviren.taxi.newdriver.view.SelectProfileActivity;

import java.util.List;
import java.util.function.Consumer;

import application.App;
import dispatch.Company;
import dispatch.CompanyProfile;
import dispatch.DispatchClient;

/** The steps from a signed-in number to the driver's session: company, profile, session. */
final class SignInSteps {

    interface Host {
        void setWorking(boolean working);
    }

    private final App app;
    private final ScreenPresenter<?> presenter;
    private final Host host;

    <P extends ScreenPresenter<?> & Host> SignInSteps(P presenter) {
        this.app = presenter.app;
        this.presenter = presenter;
        this.host = presenter;
    }

    void loadCompanies(Consumer<List<Company>> then) {
        host.setWorking(true);
        app.client.companies(app.session.token, callback(then));
    }

    void chooseCompany(Company company) {
        app.session.company = company;
        loadProfiles(profiles -> {
            if (profiles.size() == 1) {
                chooseProfile(profiles.get(0));
            } else {
                showScreen(SelectProfileActivity.class);
            }
        });
    }

    void loadProfiles(Consumer<List<CompanyProfile>> then) {
        host.setWorking(true);
        app.client.profiles(app.session.token, app.session.company.id, callback(then));
    }

    void chooseProfile(CompanyProfile profile) {
        app.session.profile = profile;
        if (profile.isNew) {
            showScreen(DriverRegistrationCompletedActivity.class);
        } else {
            openSession();
        }
    }

    void openSession() {
        host.setWorking(true);
        app.client.openSession(app.session.token, app.session.profile.id, callback(result -> showMainScreen()));
    }

    private void showMainScreen() {
        app.childManager.start(new Intent(app.context, DriverMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        close();
    }

    void signOut() {
        app.session.token = null;
        app.session.company = null;
        app.session.profile = null;
        app.childManager.start(new Intent(app.context, AuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        close();
    }

    void showScreen(Class<? extends Activity> screen) {
        app.childManager.start(screen);
        close();
    }

    private void close() {
        presenter.completed = true;
        if (presenter.view != null) {
            presenter.view.finish();
        }
    }

    private <T> DispatchClient.Callback<T> callback(Consumer<T> then) {
        return new DispatchClient.Callback<T>() {
            @Override
            public void onResult(T result) {
                host.setWorking(false);
                then.accept(result);
            }

            @Override
            public void onError(String message) {
                host.setWorking(false);
                presenter.showError(message);
            }
        };
    }
}
