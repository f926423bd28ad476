/*
 * Checks the device clock against the server and keeps the screen open until they agree. verify
 * asks app.checks for a TimeCheck and acts on it: no answer shows an error, agreement completes
 * the screen and moves the checks on, and disagreement shows the correct time and zone so the
 * driver can fix them in settings. The working flag keeps only one check in flight and drives the
 * spinner and the verify-again button.
 */
package presenters;

import java.text.DateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.TimeZone;

import application.App;
import checks.TimeCheck;
import synctime.SyncTimeView;
import taxi222.driver.R;

/** The device time against the server's; closes once they agree. */
public class SyncTimePresenter extends ScreenPresenter<SyncTimeView> implements SyncTimeView.Callback {
    /**
     * True while a time check is in flight; verify returns at once while it is set.
     */
    private boolean working;

    public SyncTimePresenter(App app) {
        super(app);
    }

    @Override
    public void attach(SyncTimeView view) {
        super.attach(view);
        view.getSettingsButton().setValue(app.context.getString(R.string.SyncTime_Button_Settings));
        view.getVerifyAgainButton().setValue(app.context.getString(R.string.SyncTime_Button_VerifyAgain));
        view.getVerifyAgainButton().setOnClick(this::verify);
        view.getMessageView().setValue(app.context.getString(R.string.SyncTime_Message));
        // The first check runs as soon as the view is attached, with no tap needed.
        verify();
    }

    @Override
    public void onSettingsClick() {
        view.openDateSettings();
    }

    private void verify() {
        // Repeated taps on verify-again during a check are ignored rather than queued.
        if (working) {
            return;
        }
        setWorking(true);
        app.checks.checkTime(check -> {
            // Cleared before the view check, so a check that returns after detach still frees the
            // flag.
            setWorking(false);
            if (view == null) {
                return;
            }
            if (check == null) {
                showError(app.context.getString(R.string.SyncTime_NoServerTime));
            } else if (check.agrees()) {
                // completed is set before finish and app.checks.next, so the screen counts as done
                // when the next check starts.
                completed = true;
                view.finish();
                app.checks.next();
            } else {
                show(check);
            }
        });
    }

    private void show(TimeCheck check) {
        DateFormat format = android.text.format.DateFormat.getTimeFormat(app.context);
        // The device's time format is used but set to the server's zone, so the correct time shows
        // as it reads in the server's zone.
        format.setTimeZone(check.serverZone);
        view.getCorrectTimeView().setValue(app.context.getString(R.string.SyncTime_CorrectTime,
                format.format(new Date(check.serverTime))));
        view.getCorrectTimezoneView().setValue(app.context.getString(R.string.SyncTime_CorrectTimezone,
                zoneName(check.serverZone, check.serverTime)));
        view.getIncorrectTimezoneView().setValue(app.context.getString(R.string.SyncTime_IncorrectTimezone,
                zoneName(check.deviceZone, check.serverTime)));
        // The wrong-zone line shows only when the zones differ; a clock that is off within the
        // right zone hides it.
        view.getIncorrectTimezoneView().setVisible(!check.zoneAgrees());
    }

    /**
     * Offset is taken at the server's instant, so daylight saving is applied for that moment; the
     * pattern "xxx" gives a form such as "+01:00", and "+00:00" at zero offset, giving for example
     * "Europe/Berlin (GMT+01:00)".
     */
    private static String zoneName(TimeZone zone, long time) {
        ZoneId id = zone.toZoneId();
        return id.getId() + " (GMT" + DateTimeFormatter.ofPattern("xxx").format(Instant.ofEpochMilli(time).atZone(id))
                + ")";
    }

    private void setWorking(boolean working) {
        this.working = working;
        if (view != null) {
            view.getWorkingView().setVisible(working);
            view.getVerifyAgainButton().setEnabled(!working);
        }
    }
}
