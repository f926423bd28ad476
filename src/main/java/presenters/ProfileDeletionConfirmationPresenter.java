/*
 * Takes the confirmation code the driver typed and asks the server to delete the profile with it.
 * Confirm is enabled only while the code has exactly CODE_LENGTH characters. On success the
 * session token is cleared, the screen is marked completed and the sign-in screen starts; on
 * failure Confirm is re-enabled and the error is shown.
 */
package presenters;

import android.content.Intent;

import com.lanviren.taxi.driver.view.AuthActivity;

import application.App;
import dispatch.DispatchClient;
import profiledeletion.ProfileDeletionView;
import taxi222.driver.R;

/** Confirming the deletion with the texted code, which signs the driver out. */
public class ProfileDeletionConfirmationPresenter extends ScreenPresenter<ProfileDeletionView> {
    static final int CODE_LENGTH = 4;

    /**
     * Starts empty so the onCodeChanged call at the end of attach disables Confirm.
     */
    private String code = "";

    public ProfileDeletionConfirmationPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(ProfileDeletionView view) {
        super.attach(view);
        view.getVerificationCodeText().setHint(app.context.getString(R.string.ProfileDeletion_CodeHint));
        view.getVerificationCodeText().setTextListener(this::onCodeChanged);
        view.getConfirmButton().setValue(app.context.getString(R.string.ProfileDeletion_Confirm));
        view.getConfirmButton().setOnClick(this::delete);
        view.getToolbarController().setOnNavigation(view::finish);
        onCodeChanged(code);
    }

    private void onCodeChanged(String code) {
        this.code = code;
        // With CODE_LENGTH 4, "123" keeps Confirm disabled, "1234" enables it and "12345" disables
        // it again.
        view.getConfirmButton().setEnabled(code.length() == CODE_LENGTH);
    }

    private void delete() {
        // Disabled while the request runs so a second tap cannot send it twice.
        view.getConfirmButton().setEnabled(false);
        app.client.deleteProfile(app.session.token, code, new DispatchClient.Callback<Void>() {
            @Override
            public void onResult(Void result) {
                // Dropping the token signs the driver out before AuthActivity starts.
                app.session.token = null;
                completed = true;
                app.childManager.start(new Intent(app.context, AuthActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                if (view != null) {
                    view.finish();
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.getConfirmButton().setEnabled(true);
                }
                // The error is shown even when the view is gone; only the button update needs the
                // view.
                showError(message);
            }
        });
    }
}
