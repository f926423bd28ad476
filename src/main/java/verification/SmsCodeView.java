/*
 * Contract between the code screen and its presenter: the presenter drives the view through these
 * setters, and the view reports codes, clicks and navigation through Callback. Callback is also a
 * ScreenAction.Target and holds a presenter typed to SmsCodeView.
 */
package verification;

import ai.ScreenAction;
import auth.HintClient;
import presenter.Screen;

/** The sign-in code screen: the code sent by SMS (or email), typed or read from the incoming SMS. */
public interface SmsCodeView extends Screen {

    void updateTimeLine(boolean visible, long start, long end, String hint);

    void setNoSmsState(boolean visible, String text);

    void setMessage(String message);

    void setLoading(boolean loading);

    HintClient getHintClient();

    void setVerificationType(VerificationType type);

    void fillCode(String code, int maxLength);

    void setTryAgainVisible(boolean visible);

    enum VerificationType { PHONE, EMAIL }

    interface Callback extends Screen.PresenterHolder<SmsCodeView>, ScreenAction.Target {
        /**
         * Typed edits arrive through onCodeChanged and a code the view obtained by itself through
         * onCodeReceived, so the presenter can tell the two apart.
         */
        void onCodeChanged(String code);

        void onCodeReceived(String code);

        void onTermsClick();

        void onNoSmsClick();

        void onTryAgainClick();

        void onBack();

        void onHome();
    }
}
