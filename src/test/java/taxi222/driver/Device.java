/*
 * Drives the app under Robolectric the way a phone would. start builds and resumes any requested
 * activity and records its controller. next and started drain the queue of activities the app
 * asked to start, and launch follows that queue from the launcher intent to the last screen. The
 * sign-in helpers stack in order: launch, then codeScreen, then signIn, then signInToMainScreen.
 * Each one types into the current screen, idles the main looper so queued work runs, and takes the
 * next started screen. setReady puts the device in a state that passes the app's checks, returnTo
 * replays a pause and resume, and texts reads what a screen visibly shows.
 */
package taxi222.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviren.taxi.newdriver.view.DriverRegistrationCompletedActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import application.App;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Plays the device for the app: launches it as the launcher does, and starts each screen the app asks for. */
public final class Device {
    /**
     * Maps each activity built by start to its controller, so returnTo can drive that activity's
     * lifecycle later; the weak keys let an entry go once its activity is no longer reachable.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    private Device() {
    }

    /**
     * Builds the intent the package manager resolves for the home-screen icon: action MAIN,
     * category LAUNCHER and the launcher component.
     */
    public static Intent launcherIntent() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the package is cleared; the action, category, component and any extras a test adds
        // stay.
        return intent.setPackage(null);
    }

    public static Activity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the component named in the intent is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible
            // before the looper is idled.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            // Runs what the screen posted while starting, so any screen it asks for is already
            // queued when the caller calls next.
            idleMainLooper();
            // A screen's toolbar shows its own title, never the activity's default label, the app's name.
            View toolbar = controller.get().findViewById(R.id.toolbar);
            assertFalse(toolbar != null && texts(toolbar).contains("Taxi Driver"));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null once the app has asked for no further activity, which is what ends the loop in
     * launch.
     */
    public static Activity next() {
        Intent intent = nextIntent();
        return intent == null ? null : start(intent);
    }

    /**
     * Drains the whole queue and keeps the first intent for the given class. Any intents after it
     * are consumed too, so a next() that follows sees an empty queue.
     */
    public static Intent started(Class<? extends Activity> type) {
        Intent found = null;
        for (Intent intent = nextIntent(); intent != null; intent = nextIntent()) {
            if (found == null && intent.getComponent().getClassName().equals(type.getName())) {
                found = intent;
            }
        }
        return found;
    }

    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Each started screen may start another, so the loop stops at the first screen that starts
     * nothing and returns it; from a signed-out state that is the phone sign-in screen.
     */
    public static Activity launch() {
        Activity screen = start(launcherIntent());
        for (Activity next = next(); next != null; next = next()) {
            screen = next;
        }
        return screen;
    }

    /**
     * Requires launch to end on the sign-in screen, since it writes into phoneEdit and clicks its
     * button, then returns the screen that click started.
     */
    public static Activity codeScreen(String nationalNumber) {
        Activity auth = launch();
        ((EditText) auth.findViewById(R.id.phoneEdit)).setText(nationalNumber);
        auth.findViewById(R.id.phone_signin_ok).performClick();
        idleMainLooper();
        return next();
    }

    public static Activity signIn(String nationalNumber) {
        Activity codeScreen = codeScreen(nationalNumber);
        App app = App.of(codeScreen);
        // Takes the first run of four digits in the last SMS the dispatch client holds for the
        // session's phone.
        Matcher code = Pattern.compile("(\\d{4})")
                .matcher(((StandInDispatchServer) app.client).lastSms(app.session.phone));
        // The find result is not checked: with no four digits in a row, group(1) throws
        // IllegalStateException and the calling test stops there.
        code.find();
        ((EditText) codeScreen.findViewById(R.id.sms_code_edit)).setText(code.group(1));
        // Only the text is set and nothing is clicked, so the code screen is expected to submit on
        // its own; idling lets that finish before next takes the screen it starts.
        idleMainLooper();
        return next();
    }

    /**
     * Remembers the server that already has the driver, so repeated calls against the same App
     * client add the company and driver only once.
     */
    private static StandInDispatchServer hiredOn;

    public static Activity signInToMainScreen(String nationalNumber) {
        StandInDispatchServer server = (StandInDispatchServer) App.of(RuntimeEnvironment.getApplication()).client;
        if (hiredOn != server) {
            hiredOn = server;
            // The driver's phone is "+1" plus the digits of the national number, e.g. "202 555
            // 0100" becomes "+12025550100", matching what sign-in stores in the session.
            server.addDriver(server.addCompany("Acme Taxi").id, "+1" + nationalNumber.replaceAll("\\D", ""), "Sedan");
        }
        signIn(nationalNumber);
        Activity screen = next();
        // A first sign-in can stop on the registration-completed screen; its OK button is clicked
        // so callers always get the screen after it.
        if (screen instanceof DriverRegistrationCompletedActivity) {
            screen.findViewById(R.id.register_completed_ok_button).performClick();
            idleMainLooper();
            screen = next();
        }
        return screen;
    }

    /**
     * Grants fine location and notification permissions, enables location with both GPS and
     * network providers, and exempts the app from battery optimisation, so each check test only
     * has to undo the one condition it covers.
     */
    public static void setReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /**
     * Pauses and resumes the screen, as when the user comes back from a settings page, so the
     * screen's resume handling runs again; the screen must have come from start, or the map lookup
     * returns null.
     */
    public static void returnTo(Activity screen) {
        controllers.get(screen).pause().resume();
        idleMainLooper();
    }

    /**
     * Reads from the window's decor view, so toolbars and other views outside the content layout
     * are included.
     */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText contributes its hint instead, so an empty field still shows up by
            // its prompt; views with empty text add nothing.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
