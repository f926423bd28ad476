/*
 * Runs the sign-in code screen: the code typed or filled in signs the driver in, and a one-minute
 * countdown from the last request decides when a new SMS may be asked for. The constructor stamps
 * the first request time, and showCountdown turns that stamp into either a running timeline or the
 * no-SMS state with the try-again action. A delayed main-thread callback redraws the screen when
 * the minute runs out and is removed on detach. The working flag, set through setWorking, is read
 * by onCodeChanged so that no second sign-in starts while one is running.
 */
package presenters;

import android.os.Handler;
import android.os.Looper;

import com.lanviren.taxi.driver.view.SignInStatusActivity;

import application.App;
import taxi222.driver.R;
import verification.SmsCodeView;

/** The sign-in code: typed or read from the SMS, it signs the driver in; a countdown gates a new code. */
public class SmsCodePresenter extends ScreenPresenter<SmsCodeView> implements SmsCodeView.Callback {
    /**
     * A code of exactly this many characters starts sign-in on its own; there is no separate
     * submit action.
     */
    static final int CODE_LENGTH = 4;
    static final long RESEND_DELAY_MS = 60_000;

    /**
     * Main-looper handler, so the countdown end always redraws on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that removeCallbacks in detach and showCountdown can find and cancel
     * the pending post.
     */
    private final Runnable countdownEnd = this::onCountdownEnd;
    private String code = "";
    /**
     * Wall-clock time of the last code request; the try-again action unlocks at sentAt plus
     * RESEND_DELAY_MS.
     */
    private long sentAt;
    private boolean working;

    public SmsCodePresenter(App app) {
        super(app);
        // The code request that led here is taken to have just been sent, so the countdown starts
        // as soon as the presenter is built.
        startCountdown();
    }

    @Override
    public void attach(SmsCodeView view) {
        super.attach(view);
        view.setVerificationType(SmsCodeView.VerificationType.PHONE);
        view.setMessage(app.context.getString(R.string.SmsCode_Message, app.session.phone));
        // Restores any partly typed code after the view is rebuilt, since code outlives the view.
        view.fillCode(code, CODE_LENGTH);
        view.setLoading(working);
        showCountdown();
    }

    @Override
    public void detach() {
        super.detach();
        main.removeCallbacks(countdownEnd);
    }

    @Override
    public void onCodeChanged(String code) {
        // Stored on every change, so signIn always sends the latest full code.
        this.code = code;
        if (code.length() == CODE_LENGTH && !working) {
            signIn();
        }
    }

    @Override
    public void onCodeReceived(String code) {
        // Only puts the code into the view; the code field and sign-in are driven by onCodeChanged
        // alone.
        view.fillCode(code, CODE_LENGTH);
    }

    @Override
    public void onTermsClick() {
    }

    @Override
    public void onNoSmsClick() {
        view.finish();
    }

    @Override
    public void onTryAgainClick() {
        app.client.requestSignInCode(app.session.phone, loaded(this::setWorking, result -> {
            // The countdown restarts only after the server accepts the new request, so a failed
            // request leaves try-again available.
            startCountdown();
            if (view != null) {
                // The old code is cleared because the new SMS carries a new one.
                view.fillCode("", CODE_LENGTH);
                showCountdown();
            }
        }));
    }

    @Override
    public void onBack() {
        view.finish();
    }

    @Override
    public void onHome() {
        view.finish();
    }

    private void signIn() {
        app.client.signIn(app.session.phone, code, loaded(this::setWorking, token -> {
            app.session.token = token;
            // Set before the view check, so the sign-in counts as done even if the screen left
            // while the call was running.
            completed = true;
            if (view != null) {
                showNextScreen();
            }
        }));
    }

    private void showNextScreen() {
        app.childManager.start(SignInStatusActivity.class);
        view.finish();
    }

    private void startCountdown() {
        // Only stamps the time; the screen changes only when showCountdown is next called.
        sentAt = System.currentTimeMillis();
    }

    private void showCountdown() {
        // Drops any earlier post, so attach, try-again and the end callback never stack two
        // timers.
        main.removeCallbacks(countdownEnd);
        long end = sentAt + RESEND_DELAY_MS;
        // Example: attached 20 s after the request, left is 40000, so the hint shows and the end
        // callback fires 40 s later; once left is 0 or less, the no-SMS text and try-again show
        // instead.
        long left = end - System.currentTimeMillis();
        if (left > 0) {
            view.updateTimeLine(true, sentAt, end, app.context.getString(R.string.SmsCode_TimeLine_Hint));
            view.setNoSmsState(false, null);
            view.setTryAgainVisible(false);
            main.postDelayed(countdownEnd, left);
        } else {
            view.updateTimeLine(false, 0, 0, null);
            view.setNoSmsState(true, app.context.getString(R.string.SmsCode_NoSms));
            view.setTryAgainVisible(true);
        }
    }

    /**
     * Called when the delay runs out; showCountdown then finds left at or below zero and switches
     * to the try-again state.
     */
    private void onCountdownEnd() {
        if (view != null) {
            showCountdown();
        }
    }

    private void setWorking(boolean working) {
        this.working = working;
        if (view != null) {
            view.setLoading(working);
        }
    }
}
