/*
 * Offers a grid of fixed minute choices to the pickup for one order, plus a last cell that opens
 * the typed-time screen. The grid has one cell more than MINUTES; the binder and onPick both treat
 * position MINUTES.length as that extra cell. Any pick completes and closes this screen: a fixed
 * choice is stored in the session at once, while the extra cell hands the order id on to the
 * typed-time screen.
 */
package presenters;

import android.content.Intent;

import com.lanviren.taxi.driver.view.DriverTimeInputActivity;

import application.App;
import taxi222.driver.R;
import timeselect.TimeSelectView;

/** An offer's minutes to the pickup, from a grid whose last cell opens the typed time; they go with the acceptance. */
public class TimeSelectPresenter extends ScreenPresenter<TimeSelectView> {
    /**
     * Grid order follows this array; positions 0 to 7 map to these values.
     */
    static final int[] MINUTES = {3, 5, 7, 10, 15, 20, 30, 45};

    private final String orderId;

    public TimeSelectPresenter(App app, String orderId) {
        super(app);
        this.orderId = orderId;
    }

    @Override
    public void attach(TimeSelectView view) {
        super.attach(view);
        // Nine cells: eight fixed values and the "other" cell at position 8.
        view.getGridPresenter().show(MINUTES.length + 1, (cell, position) -> {
            TimeSelectView.TimeSelectItem item = (TimeSelectView.TimeSelectItem) cell;
            // The last position has no entry in MINUTES, so it must be tested before indexing the
            // array.
            boolean typed = position == MINUTES.length;
            item.getTitleField().setValue(typed ? app.context.getString(R.string.TimeSelect_Other)
                    : String.valueOf(MINUTES[position]));
            item.getSubtitleField().setValue(app.context.getString(typed ? R.string.TimeSelect_Type
                    : R.string.TimeSelect_Minutes));
        }, this::onPick);
    }

    private void onPick(int position) {
        if (position == MINUTES.length) {
            // The typed-time screen gets the order id under InstantOfferPresenter's extra key and
            // stores the minutes itself.
            app.childManager.start(new Intent(app.context, DriverTimeInputActivity.class)
                    .putExtra(InstantOfferPresenter.EXTRA_ORDER, orderId));
        } else {
            app.session.arrivalMinutes.put(orderId, MINUTES[position]);
        }
        // Reached on both branches, so this screen also closes when the typed-time screen opens.
        completed = true;
        view.finish();
    }
}
