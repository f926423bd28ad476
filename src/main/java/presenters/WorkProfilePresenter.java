/*
 * Fetches the profile on attach and keeps its work part as the one object that the fields edit in
 * place; save sends that same object back. The save button starts disabled, and show enables it
 * only after the profile arrives, so save never runs before work is set.
 */
package presenters;

import application.App;
import contract.NotesFieldProvider;
import dispatch.Profile;
import images.Image;
import taxi222.driver.R;
import xh.WorkProfileView;

/** The work profile: the server's name, licence and avatar, edited and saved back; the licence is required. */
public class WorkProfilePresenter extends ScreenPresenter<WorkProfileView> {
    private Profile.WorkProfile work;

    public WorkProfilePresenter(App app) {
        super(app);
    }

    @Override
    public void attach(WorkProfileView view) {
        super.attach(view);
        view.getToolbarButton().setValue(app.context.getString(R.string.General_Button_Save));
        view.getToolbarButton().setOnClick(this::save);
        view.getToolbarButton().setEnabled(false);
        view.getAvatarField().setOnClick(() -> view.getImagePicker().pick(this::onPhoto));
        app.client.getProfile(app.session.token, loaded(profile -> {
            work = profile.work;
            if (WorkProfilePresenter.this.view != null) {
                show();
            }
        }));
    }

    private void show() {
        NotesFieldProvider name = view.getDriverNameField();
        name.setValue(work.driverName);
        // The text listeners write straight into work, so nothing needs reading back at save time.
        // A licence edit also clears any licence error on show.
        name.setTextListener(text -> work.driverName = text);
        NotesFieldProvider license = view.getLicenseField();
        license.setValue(work.license);
        license.setTextListener(text -> {
            work.license = text;
            view.getLicenseErrorView().setValue(null);
        });
        view.getAvatarField().setValue(work.avatar == null ? null : new Image(work.avatar));
        view.getToolbarButton().setEnabled(true);
    }

    private void onPhoto(Image photo) {
        work.avatar = photo.data;
        view.getAvatarField().setValue(photo);
    }

    private void save() {
        // A licence of only spaces counts as missing, because it is trimmed before the empty
        // check.
        if (work.license == null || work.license.trim().isEmpty()) {
            view.getLicenseErrorView().setValue(app.context.getString(R.string.UserInfo_Toast_MissedDriverLicense));
            return;
        }
        app.client.saveWorkProfile(app.session.token, work, saving(this::setWorking));
    }

    /**
     * Handed to saving as the busy switch: the button is disabled while working is true. The null
     * check covers a reply that comes after detach.
     */
    private void setWorking(boolean working) {
        if (view != null) {
            view.getToolbarButton().setEnabled(!working);
        }
    }
}
