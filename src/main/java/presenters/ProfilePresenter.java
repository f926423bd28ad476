/*
 * Profile menu whose row labels come from the server. attach wires each row to its screen, and
 * every resume reloads, so the labels follow changes made on those screens. load starts two
 * requests without waiting for either: the profile, which labels the info, car and work rows, and
 * the document list, which counts the required documents still missing for the Documents row.
 */
package presenters;

import com.lanviren.taxi.driver.view.DriverCarActivity;
import com.lanviren.taxi.driver.view.DriverDocumentsActivity;
import com.lanviren.taxi.driver.view.DriverUserInfoActivity;
import com.lanviren.taxi.driver.view.DriverWorkProfileActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileDeletionActivity;

import application.App;
import dispatch.DispatchClient;
import dispatch.Profile;
import profile.ProfileView;
import taxi222.driver.R;

/** The profile menu: each row labelled from the server's profile opens its screen. */
public class ProfilePresenter extends ScreenPresenter<ProfileView> {

    public ProfilePresenter(App app) {
        super(app);
    }

    @Override
    public void attach(ProfileView view) {
        super.attach(view);
        view.getToolbarButton().setVisible(false);
        view.getProfileInfoButton().setOnClick(() -> app.childManager.start(DriverUserInfoActivity.class));
        view.getCarButton().setOnClick(() -> app.childManager.start(DriverCarActivity.class));
        view.getWorkProfileButton().setOnClick(() -> app.childManager.start(DriverWorkProfileActivity.class));
        view.getDocumentsButton().setOnClick(() -> app.childManager.start(DriverDocumentsActivity.class));
        view.getDeleteProfileButton().setOnClick(() -> app.childManager.start(DriverProfileDeletionActivity.class));
        view.getDeleteProfileButton().setValue(app.context.getString(R.string.Profile_Delete));
    }

    @Override
    public void onScreenResumed() {
        // Reloads on every resume so returning from a child screen shows its changes.
        load();
    }

    private void load() {
        // The toolbar progress covers only the profile request; the documents request runs beside
        // it without a spinner.
        view.getToolbarProgress().setVisible(true);
        app.client.getProfile(app.session.token, new DispatchClient.Callback<Profile>() {
            @Override
            public void onResult(Profile profile) {
                if (view != null) {
                    view.getToolbarProgress().setVisible(false);
                    show(profile);
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.getToolbarProgress().setVisible(false);
                }
                // showError runs even when the view is gone; only the progress update needs the
                // view.
                showError(message);
            }
        });
        app.client.documents(app.session.token, loaded(documents -> {
            // A document counts as missing when it is required, has no text and is not uploaded.
            // E.g. three required documents, one uploaded and one with text, gives missing = 1.
            long missing = documents.stream().filter(d -> d.required && d.text == null && !d.uploaded).count();
            if (view != null) {
                // Zero missing shows the plain label; otherwise the count is formatted into
                // Profile_DocumentsMissing.
                view.getDocumentsButton().setValue(missing == 0 ? app.context.getString(R.string.Profile_Documents)
                        : app.context.getString(R.string.Profile_DocumentsMissing, missing));
            }
        }));
    }

    private void show(Profile profile) {
        view.getProfileInfoButton().setValue(orElse(profile.info.name, R.string.Profile_Info));
        // No car shows the add-car label; otherwise model and plate are formatted into the row.
        view.getCarButton().setValue(profile.car == null ? app.context.getString(R.string.Profile_AddCar)
                : app.context.getString(R.string.Profile_Car, profile.car.model, profile.car.plate));
        view.getWorkProfileButton().setValue(orElse(profile.work.driverName, R.string.Profile_WorkProfile));
    }

    /**
     * Falls back to the otherwise string resource when text is null or empty, so a blank name
     * shows the generic row label.
     */
    private String orElse(String text, int otherwise) {
        return text == null || text.isEmpty() ? app.context.getString(otherwise) : text;
    }
}
