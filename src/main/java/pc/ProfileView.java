/*
 * Has the same shape as the company choice screen. profiles supplies the CallbackList of rows,
 * each with a name and its own progress header, and refresh redraws the screen.
 */
package pc;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.TextContract;
import ld.CallbackList;
import presenter.Screen;

/** The choice of the driver's profile in the company, when the driver has several. */
public interface ProfileView extends Screen {

    void refresh();

    HeaderContract progressContract();

    ButtonContract logoutContract();

    interface ProfileItem {
        TextContract name();

        HeaderContract progress();
    }

    interface ProfileCallback extends Screen.PresenterHolder<ProfileView> {
        CallbackList<ProfileItem> profiles();
    }
}
