package taxi222.driver;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverSelectChannelsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import application.App;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SelectChannelsTest {
    private DriverMainActivity main;

    /** The company has two channels; the driver signs in and opens them from the main screen's channels sheet. */
    private DriverSelectChannelsActivity openChannels() {
        StandInDispatchServer server = (StandInDispatchServer) App.of(RuntimeEnvironment.getApplication()).client;
        server.addChannel("Airport");
        server.addChannel("Downtown");
        Device.setReady();
        main = (DriverMainActivity) Device.signInToMainScreen("650 253 0000");
        main.findViewById(R.id.main_channels_container).performClick();
        return (DriverSelectChannelsActivity) Device.start(Device.started(DriverSelectChannelsActivity.class));
    }

    private static SwitchCompat switchOfRow(DriverSelectChannelsActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.select_channel_list);
        return list.getChildAt(row).findViewById(R.id.select_channel_list_item_switch);
    }

    private static String titleOfRow(DriverSelectChannelsActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.select_channel_list);
        return ((TextView) list.getChildAt(row).findViewById(R.id.select_channel_list_item_title)).getText().toString();
    }

    @Test
    public void aChannelTurnedOffAndSavedIsOffOnTheServerAndOnTheMainScreen() {
        DriverSelectChannelsActivity screen = openChannels();
        assertEquals("Airport", titleOfRow(screen, 0));
        assertEquals("Downtown", titleOfRow(screen, 1));
        assertTrue(switchOfRow(screen, 0).isChecked());

        switchOfRow(screen, 1).performClick();
        screen.findViewById(R.id.select_channel_button_ok).performClick();
        idleMainLooper();

        assertTrue(screen.isFinishing());
        assertEquals("1 of 2 channels on", ((TextView) main.findViewById(R.id.main_channels_count)).getText().toString());
        assertEquals("Airport", ((TextView) main.findViewById(R.id.main_channels_list)).getText().toString());
    }

    @Test
    public void aSaveWithNoChannelOnShowsTheServersErrorAndStays() {
        DriverSelectChannelsActivity screen = openChannels();
        switchOfRow(screen, 0).performClick();
        switchOfRow(screen, 1).performClick();

        screen.findViewById(R.id.select_channel_button_ok).performClick();
        idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Turn on at least one channel.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals("2 of 2 channels on", ((TextView) main.findViewById(R.id.main_channels_count)).getText().toString());
    }
}
