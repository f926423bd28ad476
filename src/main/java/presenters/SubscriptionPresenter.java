/*
 * Shows the driver's subscription: the screen is drawn empty at once, the plan is requested from
 * the server with the session token, and the answer is drawn into two containers, plan and term.
 * show is the only drawing path, and its loaded flag tells "not yet known" apart from "known to be
 * none". Each field row is a name/value pair built by field and bound to a row view.
 */
package presenters;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import application.App;
import dispatch.Subscription;
import dj.SubscriptionDetailsView;
import model.ListItem;
import presenter.Screen;
import taxi222.driver.R;

/** Subscription details: the driver's plan and its term from the server, or a text saying there is none. */
public class SubscriptionPresenter extends ScreenPresenter<SubscriptionDetailsView>
        implements Screen.PresenterHolder<SubscriptionDetailsView> {

    public SubscriptionPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(SubscriptionDetailsView view) {
        super.attach(view);
        // Drawn as not loaded, so both containers and the no-subscription text stay hidden until
        // the server answers.
        show(null, false);
        app.client.subscription(app.session.token, loaded(subscription -> {
            if (view != null) {
                show(subscription, true);
            }
        }));
    }

    private void show(Subscription subscription, boolean loaded) {
        view.noElementsText().setValue(app.context.getString(R.string.Subscription_None));
        // The no-subscription text needs both a finished load and a null result, so it never
        // flashes up while loading.
        view.noElementsText().setVisible(loaded && subscription == null);
        view.firstContainer().setVisible(subscription != null);
        view.secondContainer().setVisible(subscription != null);
        if (subscription == null) {
            return;
        }
        DateFormat dates = DateFormat.getDateInstance(DateFormat.MEDIUM);
        long day = TimeUnit.DAYS.toMillis(1);
        // Whole days left, rounded up and never below zero. Example: 36 h left gives (129600000 +
        // 86399999) / 86400000 = 2; exactly 24 h gives 1; an end one hour ago gives 82799999 /
        // 86400000 = 0; an end two days ago gives -1, clamped to 0.
        long daysLeft = Math.max(0, (subscription.end - System.currentTimeMillis() + day - 1) / day);
        view.firstTitle().setValue(app.context.getString(R.string.Subscription_Plan));
        view.firstFields().setItems(List.of(
                field(R.string.Subscription_Name, subscription.plan),
                field(R.string.Subscription_Price, Money.format(subscription.price) + " " + subscription.currency)));
        view.secondTitle().setValue(app.context.getString(R.string.Subscription_Term));
        view.secondFields().setItems(List.of(
                field(R.string.Subscription_Start, dates.format(new Date(subscription.start))),
                field(R.string.Subscription_End, dates.format(new Date(subscription.end))),
                field(R.string.Subscription_DaysLeft, String.valueOf(daysLeft))));
    }

    /**
     * Builds one row from a string resource for the label and a ready-made value; the binder
     * copies the pair into the row's name and value views.
     */
    private ListItem<SubscriptionDetailsView.FieldView, String[]> field(int name, String value) {
        return new ListItem<>(new String[]{app.context.getString(name), value}, 0, (row, field) -> {
            row.name().setValue(field[0]);
            row.value().setValue(field[1]);
        }, null);
    }
}
