/*
 * One class serves several callbacks of the SMS code activity, chosen by index: 0 and 1 are used
 * as code consumers and 2 as a runnable. Each builds a call on SmsCodeView.Callback and hands it
 * to the owner's dispatch.
 */
package callback;

import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import java.util.function.Consumer;

import verification.SmsCodeView;

/** Codes and clicks of the sign-in code screen handed to the presenter, picked by index. */
public class SmsCodeCallback implements Consumer<String>, Runnable {
    private final DriverSmsCodeActivity owner;
    private final int index;

    public SmsCodeCallback(DriverSmsCodeActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void accept(String code) {
        switch (index) {
            case 0: // the code read from the incoming SMS
                // The cast gives the lambda its target type as a consumer of SmsCodeView.Callback.
                owner.dispatch((Consumer<SmsCodeView.Callback>) callback -> callback.onCodeReceived(code));
                break;
            case 1: // the code field's text
                owner.dispatch((Consumer<SmsCodeView.Callback>) callback -> callback.onCodeChanged(code));
                break;
            default:
                // An index used through the wrong interface, such as 2 through accept, fails here
                // at call time rather than when the object is built.
                throw new IllegalStateException("No listener " + index);
        }
    }

    @Override
    public void run() {
        switch (index) {
            case 2: // the terms link
                owner.dispatch((Consumer<SmsCodeView.Callback>) SmsCodeView.Callback::onTermsClick);
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}
