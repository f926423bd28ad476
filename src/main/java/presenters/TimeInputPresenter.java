/*
 * Lets the driver type the minutes to the pickup for one order; each keystroke re-parses the text
 * and enables Done only for 1 to 120. Done writes the value into app.session.arrivalMinutes under
 * the order id and closes the screen.
 */
package presenters;

import application.App;
import taxi222.driver.R;
import timeinput.TimeInputView;

/** The minutes to the pickup for an offer, typed: from 1 to 120; Done takes them for the offer's acceptance. */
public class TimeInputPresenter extends ScreenPresenter<TimeInputView> {
    static final int MAX_MINUTES = 120;

    private final String orderId;
    /**
     * Last parsed value; 0 stands for anything that is empty, not a number or out of int range.
     */
    private int minutes;

    public TimeInputPresenter(App app, String orderId) {
        super(app);
        this.orderId = orderId;
    }

    @Override
    public void attach(TimeInputView view) {
        super.attach(view);
        view.getLabelView().setValue(app.context.getString(R.string.TimeInput_Label));
        view.getButton().setValue(app.context.getString(R.string.TimeInput_Done));
        view.getButton().setOnClick(this::onDone);
        view.getEditView().setTextListener(this::onTyped);
        // Run once on attach, so Done starts disabled until a valid number is typed.
        onTyped("");
    }

    private void onTyped(String text) {
        try {
            minutes = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            minutes = 0;
        }
        // Examples: " 15 " gives 15 and enables Done; "0", "-5", "130" or "abc" leave it disabled.
        view.getButton().setEnabled(minutes >= 1 && minutes <= MAX_MINUTES);
    }

    private void onDone() {
        // Stored under the order id, replacing any earlier choice for the same order.
        app.session.arrivalMinutes.put(orderId, minutes);
        completed = true;
        view.finish();
    }
}
