/*
 * A click listener for the SMS code activity whose index picks which SmsCodeView.Callback method
 * goes to the owner's dispatch.
 */
package callback;

import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import java.util.function.Consumer;

import verification.SmsCodeView;

/** Clicks on the sign-in code screen, picked by index. */
public class SmsCodeClickListener implements View.OnClickListener {
    private final DriverSmsCodeActivity owner;
    private final int index;

    public SmsCodeClickListener(DriverSmsCodeActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: // no SMS
                owner.dispatch((Consumer<SmsCodeView.Callback>) SmsCodeView.Callback::onNoSmsClick);
                break;
            case 1: // try again
                owner.dispatch((Consumer<SmsCodeView.Callback>) SmsCodeView.Callback::onTryAgainClick);
                break;
            default:
                // The constructor accepts any index, so an index other than 0 or 1 is caught only
                // when a click arrives.
                throw new IllegalStateException("No listener " + index);
        }
    }
}
