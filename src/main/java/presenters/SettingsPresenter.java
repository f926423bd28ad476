package presenters;

import java.util.ArrayList;
import java.util.List;

import com.lanviren.taxi.newdriver.view.DriverFloatingButtonActivity;

import application.App;
import data.RestrictionData;
import model.ListItem;
import settings.SettingsView;
import taxi222.driver.R;

/** The settings list: a row for each setting the app has, a tap on a row opens its screen. */
public class SettingsPresenter extends ScreenPresenter<SettingsView> implements SettingsView.Presenter {

    public SettingsPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(SettingsView view) {
        super.attach(view);
        List<ListItem<SettingsView.Item, RestrictionData>> items = new ArrayList<>();
        for (RestrictionData row : rows()) {
            items.add(new ListItem<>(row, 0, SettingsPresenter::bind, () -> app.childManager.start(row.screen)));
        }
        view.getItems().setItems(items);
    }

    /** The settings, each with the screen that sets it. */
    private List<RestrictionData> rows() {
        List<RestrictionData> rows = new ArrayList<>();
        rows.add(new RestrictionData(app.context.getString(R.string.FloatingButton_Title),
                app.context.getString(R.string.FloatingButton_SwitchHint), DriverFloatingButtonActivity.class));
        return rows;
    }

    private static void bind(SettingsView.Item item, RestrictionData row) {
        item.name().setValue(row.name);
        item.getHintView().setValue(row.hint);
    }
}
