/*
 * First step of profile deletion: Delete asks the server to send a confirmation code and, once it
 * answers, opens the code entry screen and closes this one; Cancel just closes. setWorking is
 * handed to loaded along with the result handler; called with true, it shows the progress bar and
 * disables Delete.
 */
package presenters;

import com.lanviren.taxi.newdriver.view.DriverProfileDeletionConfirmationActivity;

import application.App;
import deletion.ProfileDeletionView;
import taxi222.driver.R;

/** Deleting the profile: delete has the server text a confirmation code and goes on to type it; cancel goes back. */
public class ProfileDeletionPresenter extends ScreenPresenter<ProfileDeletionView> {

    public ProfileDeletionPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(ProfileDeletionView view) {
        super.attach(view);
        view.getDeleteButton().setValue(app.context.getString(R.string.ProfileDeletion_Delete));
        view.getCancelButton().setValue(app.context.getString(R.string.General_Button_Cancel));
        view.getDeleteButton().setOnClick(this::requestCode);
        view.getCancelButton().setOnClick(view::finish);
    }

    private void requestCode() {
        app.client.requestProfileDeletion(app.session.token, loaded(this::setWorking, result -> {
            // Moves on only if the screen is still attached when the reply arrives.
            if (view != null) {
                app.childManager.start(DriverProfileDeletionConfirmationActivity.class);
                view.finish();
            }
        }));
    }

    private void setWorking(boolean working) {
        // Null check because a reply may come after detach.
        if (view != null) {
            view.getProgress().setVisible(working);
            view.getDeleteButton().setEnabled(!working);
        }
    }
}
