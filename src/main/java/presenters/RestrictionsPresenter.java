/*
 * Lists the background restrictions that app.checks still reports and walks the driver through
 * them. Every attach and resume re-reads the list, so returning from a settings page drops
 * restrictions that were lifted. Once none remain, or the driver skips, the screen completes,
 * closes and has app.checks move on.
 */
package presenters;

import java.util.ArrayList;
import java.util.List;

import application.App;
import model.ListItem;
import model.Restriction;
import restrictions.RestrictionsScreen;
import taxi222.driver.R;

/** The background restrictions: OK opens the first one's system page, skip stops asking. */
public class RestrictionsPresenter extends ScreenPresenter<RestrictionsScreen> {
    /**
     * Starts empty and is replaced on each update; onOk reads its first entry.
     */
    private List<Restriction> restrictions = List.of();

    public RestrictionsPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(RestrictionsScreen view) {
        super.attach(view);
        view.getTitlePresenter().setVisible(true);
        view.getHeaderPresenter().setText(app.context.getString(R.string.BackgroundRestrictions_Header));
        view.getSummaryPresenter().setValue(app.context.getString(R.string.BackgroundRestrictions_Summary));
        view.getOkButtonPresenter().setValue(app.context.getString(R.string.General_Button_Ok));
        view.getOkButtonPresenter().setOnClick(this::onOk);
        view.getSkipButtonPresenter().setValue(app.context.getString(R.string.BackgroundRestrictions_SkipForevermore));
        view.getSkipButtonPresenter().setOnClick(this::onSkip);
        update();
    }

    @Override
    public void onScreenResumed() {
        // completed stops an update after done, which has already finished the screen.
        if (view != null && !completed) {
            update();
        }
    }

    private void update() {
        restrictions = app.checks.restrictions();
        if (restrictions.isEmpty()) {
            // Nothing left to show, so the screen finishes instead of showing an empty list.
            done();
            return;
        }
        List<ListItem<RestrictionsScreen.RestrictionItem, Restriction>> items = new ArrayList<>();
        for (Restriction restriction : restrictions) {
            items.add(new ListItem<>(restriction, 0,
                    (row, shown) -> row.name().setValue(app.context.getString(shown.name)), null));
        }
        view.getListPresenter().setItems(items);
    }

    private void onOk() {
        // Only the first restriction's settings page opens; the update on resume then shows what
        // is left.
        app.childManager.start(app.checks.settingsFor(restrictions.get(0)));
    }

    private void onSkip() {
        app.checks.skipRestrictions();
        done();
    }

    private void done() {
        // Set first so a later resume does not run update again; app.checks.next runs only after
        // finish.
        completed = true;
        view.finish();
        app.checks.next();
    }
}
