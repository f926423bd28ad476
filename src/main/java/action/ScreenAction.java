package action;

import java.util.function.Consumer;

import verification.SmsCodeView;

/** The screen's back and home (toolbar) buttons, handed to the presenter. */
public enum ScreenAction implements Consumer<Object> {
    BACK,
    HOME;

    @Override
    public void accept(Object presenter) {
        switch (this) {
            case BACK:
                ((SmsCodeView.Callback) presenter).onBack();
                break;
            case HOME:
                ((SmsCodeView.Callback) presenter).onHome();
                break;
        }
    }
}
