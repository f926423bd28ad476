package presenters;

import application.App;
import dispatch.CompanyProfile;
import ld.CallbackList;
import pc.ProfileView;
import taxi222.driver.R;

/** The choice of the driver's profile in the company: a tap on one marks it and opens it. */
public class SelectProfilePresenter extends ScreenPresenter<ProfileView>
        implements ProfileView.ProfileCallback, SignInSteps.Host {
    private final SignInSteps steps = new SignInSteps(this);
    private final CallbackList<ProfileView.ProfileItem> profiles = new CallbackList<>(this::bind, this::choose);
    private boolean started;
    private boolean working;
    private CompanyProfile chosen;

    public SelectProfilePresenter(App app) {
        super(app);
    }

    @Override
    public void attach(ProfileView view) {
        super.attach(view);
        view.logoutContract().setValue(app.context.getString(R.string.General_Button_Logout));
        view.logoutContract().setOnClick(steps::signOut);
        view.progressContract().setVisible(working);
        if (!started) {
            started = true;
            steps.loadProfiles(list -> {
                profiles.setItems(list);
                refresh();
            });
        }
    }

    @Override
    public CallbackList<ProfileView.ProfileItem> profiles() {
        return profiles;
    }

    private void bind(CompanyProfile profile, ProfileView.ProfileItem row) {
        row.name().setValue(profile.name);
        row.progress().setVisible(profile == chosen);
    }

    private void choose(CompanyProfile profile) {
        if (!working) {
            chosen = profile;
            refresh();
            steps.chooseProfile(profile);
        }
    }

    @Override
    public void setWorking(boolean working) {
        this.working = working;
        if (view != null) {
            view.progressContract().setVisible(working);
        }
    }

    @Override
    protected void showError(String message) {
        chosen = null;
        refresh();
        super.showError(message);
    }

    private void refresh() {
        if (view != null) {
            view.refresh();
        }
    }
}
