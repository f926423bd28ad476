package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import application.App;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SmsCodeTest {

    /** Signs in with a number on the sign-in screen and follows the app to the code screen. */
    private static DriverSmsCodeActivity codeScreen() {
        Activity auth = Device.launch();
        ((EditText) auth.findViewById(R.id.phoneEdit)).setText("650 253 0000");
        auth.findViewById(R.id.phone_signin_ok).performClick();
        idleMainLooper();
        return (DriverSmsCodeActivity) Device.next();
    }

    /** The SMS that the phone received from the server. */
    private static String sms(Activity activity) {
        return ((StandInDispatchServer) App.of(activity).client).lastSms("+16502530000");
    }

    private static String code(Activity activity) {
        return sms(activity).replaceAll("\\D", "");
    }

    @Test
    public void theCodeFromTheSmsSignsTheDriverIn() {
        DriverSmsCodeActivity screen = codeScreen();
        assertTrue(Device.texts(screen).containsAll(List.of("Sign-in code", "We sent a code by SMS to +16502530000.",
                "You can ask for a new code when the line runs out.")));

        ((EditText) screen.findViewById(R.id.sms_code_edit)).setText(code(screen));
        idleMainLooper();
        assertTrue(App.of(screen).session.isSignedIn());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersErrorAndStays() {
        DriverSmsCodeActivity screen = codeScreen();
        String wrong = String.format("%04d", (Integer.parseInt(code(screen)) + 1) % 10000);
        ((EditText) screen.findViewById(R.id.sms_code_edit)).setText(wrong);
        idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Wrong code. Check the code in the SMS and try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(App.of(screen).session.isSignedIn());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theCodeIsReadFromTheIncomingSmsWithTheDriversConsent() {
        DriverSmsCodeActivity screen = codeScreen();
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
        screen.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent),
                "com.google.android.gms.auth.api.phone.permission.SEND");
        idleMainLooper();

        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(consent.getAction(), asked.intent.getAction());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms(screen)));
        idleMainLooper();

        assertEquals(code(screen), ((EditText) screen.findViewById(R.id.sms_code_edit)).getText().toString());
        assertTrue(App.of(screen).session.isSignedIn());
    }
}
