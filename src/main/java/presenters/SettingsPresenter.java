/*
 * Builds the settings list from two rows, floating button and background work. Each row has a hint
 * made from the current state and the screen a tap starts. The list is rebuilt on attach and on
 * every resume, so returning from a setting's screen shows its new state.
 */
package presenters;

import com.lanviren.taxi.newdriver.view.DriverBackgroundRestrictionsActivity;
import com.lanviren.taxi.newdriver.view.DriverFloatingButtonActivity;

import java.util.ArrayList;
import java.util.List;

import application.App;
import data.RestrictionData;
import model.ListItem;
import model.Restriction;
import settings.FloatingButtonSettings;
import settings.SettingsView;
import taxi222.driver.R;

/** The settings list: a row per setting with its state as the hint; a tap on a row opens its screen. */
public class SettingsPresenter extends ScreenPresenter<SettingsView> implements SettingsView.Presenter {

    public SettingsPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(SettingsView view) {
        super.attach(view);
        show();
    }

    @Override
    public void onScreenResumed() {
        // show needs a view, so resume skips it when detached.
        if (view != null) {
            show();
        }
    }

    private void show() {
        List<ListItem<SettingsView.Item, RestrictionData>> items = new ArrayList<>();
        for (RestrictionData row : rows()) {
            // Each tap starts the screen stored on the row it was built for.
            items.add(new ListItem<>(row, 0, SettingsPresenter::bind, () -> app.childManager.start(row.screen)));
        }
        view.getItems().setItems(items);
    }

    private List<RestrictionData> rows() {
        List<RestrictionData> rows = new ArrayList<>();
        // Read from FloatingButtonSettings on each build, so the hint tracks changes made on the
        // floating button screen.
        int floatingHint = FloatingButtonSettings.isEnabled(app.context) ? R.string.Settings_FloatingButton_On
                : R.string.Settings_FloatingButton_Off;
        rows.add(new RestrictionData(app.context.getString(R.string.FloatingButton_Title),
                app.context.getString(floatingHint), DriverFloatingButtonActivity.class));
        rows.add(new RestrictionData(app.context.getString(R.string.Settings_BackgroundWork), restrictionsHint(),
                DriverBackgroundRestrictionsActivity.class));
        return rows;
    }

    private String restrictionsHint() {
        List<String> names = new ArrayList<>();
        for (Restriction restriction : app.checks.restrictions()) {
            names.add(app.context.getString(restriction.name));
        }
        // No restrictions reads as free; otherwise their names are joined, so two named A and B
        // give "A, B" inside the restricted text.
        return names.isEmpty() ? app.context.getString(R.string.Settings_BackgroundWork_Free)
                : app.context.getString(R.string.Settings_BackgroundWork_Restricted, String.join(", ", names));
    }

    private static void bind(SettingsView.Item item, RestrictionData row) {
        item.name().setValue(row.name);
        item.getHintView().setValue(row.hint);
    }
}
