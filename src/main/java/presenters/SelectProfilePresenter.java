/*
 * Lists the company's profiles through SignInSteps; a tap records the profile as chosen, shows a
 * progress indicator on its row and hands it to SignInSteps. Any error clears the mark so the row
 * returns to normal.
 */
package presenters;

import application.App;
import contract.ButtonContract;
import contract.HeaderContract;
import dispatch.CompanyProfile;
import ld.CallbackList;
import pc.ProfileView;

/** The choice of the driver's profile in the company: a tap on one marks it and opens it. */
public class SelectProfilePresenter extends SignInChoicePresenter<ProfileView> implements ProfileView.ProfileCallback {
    private final CallbackList<ProfileView.ProfileItem> profiles = new CallbackList<>(this::bind, this::choose);
    /**
     * Compared by identity in bind, so only the tapped row's object shows progress; null when no
     * choice is pending.
     */
    private CompanyProfile chosen;

    public SelectProfilePresenter(App app) {
        super(app);
    }

    @Override
    ButtonContract logout(ProfileView view) {
        return view.logoutContract();
    }

    @Override
    HeaderContract progress(ProfileView view) {
        return view.progressContract();
    }

    @Override
    void load() {
        steps.loadProfiles(list -> {
            profiles.setItems(list);
            refresh();
        });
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
    protected void showError(String message) {
        // Errors from SignInSteps requests arrive here through loaded, so a failed profile step or
        // session open clears the row's progress.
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
