/*
 * Fills the floating button screen's title, message and switch hint from string resources when it
 * attaches. Each switch turn is written straight to FloatingButtonSettings on the device, and the
 * presenter keeps no state of its own.
 */
package presenters;

import application.App;
import floating.FloatingButtonScreen;
import settings.FloatingButtonSettings;
import taxi222.driver.R;

/** The floating button setting: the screen's texts; a turn of the switch is stored on the device. */
public class FloatingButtonPresenter extends ScreenPresenter<FloatingButtonScreen> implements FloatingButtonScreen.Callback {

    public FloatingButtonPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(FloatingButtonScreen view) {
        super.attach(view);
        view.getTitleView().setValue(app.context.getString(R.string.FloatingButton_Title));
        view.getMessageView().setValue(app.context.getString(R.string.FloatingButton_Message));
        view.getSwitchHintView().setValue(app.context.getString(R.string.FloatingButton_SwitchHint));
    }

    @Override
    public void onFloatingButtonChanged(boolean enabled) {
        // Runs on every toggle. No text on the screen changes; only the stored flag does.
        FloatingButtonSettings.setEnabled(app.context, enabled);
    }
}
