package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    private static final String PHONE = "+16502530000";

    /** Signs in with a number on the sign-in screen and follows the app to the code screen. */
    private static DriverSmsCodeActivity codeScreen() {
        AuthActivity auth = (AuthActivity) Device.launch();
        ((EditText) auth.findViewById(R.id.phoneEdit)).setText("650 253 0000");
        auth.findViewById(R.id.phone_signin_ok).performClick();
        idleMainLooper();
        return (DriverSmsCodeActivity) Device.next();
    }

    /** The SMS that the phone received from the server. */
    private static String sms(Activity activity) {
        return ((StandInDispatchServer) App.of(activity).client).lastSms(PHONE);
    }

    private static String codeIn(String sms) {
        Matcher matcher = Pattern.compile("(\\d{4})").matcher(sms);
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    @Test
    public void theCodeFromTheSmsSignsTheDriverIn() {
        DriverSmsCodeActivity screen = codeScreen();
        assertTrue(Device.texts(screen).containsAll(List.of("Sign-in code",
                "We sent a code by SMS to +16502530000.", "Code from the SMS",
                "You can ask for a new code when the line runs out.")));

        ((EditText) screen.findViewById(R.id.sms_code_edit)).setText(codeIn(sms(screen)));
        idleMainLooper();

        assertTrue(App.of(screen).session.isSignedIn());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersErrorAndStays() {
        DriverSmsCodeActivity screen = codeScreen();
        String wrong = String.format("%04d", (Integer.parseInt(codeIn(sms(screen))) + 1) % 10000);
        ((EditText) screen.findViewById(R.id.sms_code_edit)).setText(wrong);
        idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Wrong code. Check the code in the SMS and try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(App.of(screen).session.isSignedIn());
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.sms_code_edit).isEnabled());
    }

    @Test
    public void theCodeIsReadFromTheIncomingSmsWithTheDriversConsent() {
        DriverSmsCodeActivity screen = codeScreen();

        // The device's Play services tell of the SMS, under their permission, and hand over their consent screen.
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
        screen.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent),
                "com.google.android.gms.auth.api.phone.permission.SEND");
        idleMainLooper();

        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(10, asked.requestCode);
        assertEquals(consent.getAction(), asked.intent.getAction());

        // The driver allows it: the consent screen returns the message.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms(screen)));
        idleMainLooper();

        assertEquals(codeIn(sms(screen)), ((EditText) screen.findViewById(R.id.sms_code_edit)).getText().toString());
        assertTrue(App.of(screen).session.isSignedIn());
    }
}
