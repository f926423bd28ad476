package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.newdriver.view.DriverSelectChannelsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SelectChannelsTest {
    private Activity main;

    private DriverSelectChannelsActivity openChannels() {
        CreditTest.server().addChannel("Airport");
        CreditTest.server().addChannel("Downtown");
        Device.setReady();
        main = Device.signInToMainScreen("650 253 0000");
        main.findViewById(R.id.main_channels_container).performClick();
        return (DriverSelectChannelsActivity) Device.start(Device.started(DriverSelectChannelsActivity.class));
    }

    private static SwitchCompat switchOfRow(DriverSelectChannelsActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.select_channel_list);
        return list.getChildAt(row).findViewById(R.id.select_channel_list_item_switch);
    }

    private String channelsCount() {
        return ((TextView) main.findViewById(R.id.main_channels_count)).getText().toString();
    }

    @Test
    public void aSaveWithNoChannelOnShowsTheServersErrorAndAChannelTurnedOffAndSavedIsOffOnTheMainScreen() {
        DriverSelectChannelsActivity screen = openChannels();
        assertTrue(Device.texts(screen).containsAll(List.of("Airport", "Downtown")));
        assertTrue(switchOfRow(screen, 0).isChecked());
        switchOfRow(screen, 0).performClick();
        switchOfRow(screen, 1).performClick();
        screen.findViewById(R.id.select_channel_button_ok).performClick();
        idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Turn on at least one channel.", shadowOf(dialog).getMessage().toString());
        assertFalse(screen.isFinishing());
        assertEquals("2 of 2 channels on", channelsCount());

        dialog.dismiss();
        switchOfRow(screen, 0).performClick();
        screen.findViewById(R.id.select_channel_button_ok).performClick();
        idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals("1 of 2 channels on", channelsCount());
        assertEquals("Airport", ((TextView) main.findViewById(R.id.main_channels_list)).getText().toString());
    }
}
