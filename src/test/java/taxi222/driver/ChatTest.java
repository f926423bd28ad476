/*
 * Robolectric tests of the chat opened from the side menu, checked from both ends: what the screen
 * shows and what StandInDispatchServer holds. conversation reads the server's side by watching the
 * chat once and labelling each message by its sender. connection switches the network through
 * Robolectric's connectivity shadow, and the dispatcher's reply is written straight into the
 * server. Each action idles the main looper so the screen and the server have caught up before the
 * assertions run.
 */
package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.android.presentation.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import application.App;
import dispatch.DispatchClient;
import io.reactivex.rxjava3.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.CreditTest.server;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ChatTest {
    /**
     * Holds the same value as CreditTest.PHONE; dispatcherWrites uses it to address the driver
     * that fromSideMenu signs in.
     */
    private static final String PHONE = "+16502530000";

    private static ChatActivity open() {
        return (ChatActivity) CreditTest.fromSideMenu(R.id.side_menu_chat);
    }

    /**
     * Collects whatever the watch delivers during one idle and then disposes the watch, so later
     * server changes don't keep appending to this list. Each delivery appends its whole message
     * list, so the asserts that expect an exact list rely on a single delivery.
     */
    private static List<String> conversation(Activity screen) {
        List<String> texts = new ArrayList<>();
        Disposable watch = server().watchChat(App.of(screen).session.token,
                CreditTest.<List<DispatchClient.ChatMessage>>callback(messages -> {
                    for (DispatchClient.ChatMessage message : messages) {
                        texts.add((message.fromDriver ? "driver: " : "dispatcher: ") + message.text);
                    }
                }));
        idleMainLooper();
        watch.dispose();
        return texts;
    }

    /**
     * Only rows laid out on screen are children of the list, so the message must be visible; a
     * larger top means the row sits lower on screen.
     */
    private static int rowTop(ChatActivity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.chat_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.chat_message_item_text)).getText().toString())) {
                return row.getTop();
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    /**
     * Goes through the screen's own input and send button, then idles so the send has finished
     * before the caller checks the server.
     */
    private static void send(ChatActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.chat_message_input)).setText(text);
        screen.findViewById(R.id.chet_send_message_button).performClick();
        idleMainLooper();
    }

    /**
     * Changes both the active network info and every network callback the app registered, so the
     * screen sees the same state whichever one it reads.
     */
    private static void connection(Activity screen, boolean up) {
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (up) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            } else {
                callback.onLost(ShadowNetwork.newInstance(1));
            }
        }
        idleMainLooper();
    }

    @Test
    public void aBlankMessageIsNotSentAndAMessageReachesTheDispatcherAndTheReplyShows() {
        ChatActivity screen = open();
        assertTrue(Device.texts(screen).contains("Dispatcher"));
        // The text is only spaces, so nothing may reach the server.
        send(screen, "   ");
        assertEquals(List.of(), conversation(screen));

        send(screen, "On my way to the pickup");
        assertEquals(List.of("driver: On my way to the pickup"), conversation(screen));
        // Sending a message clears the input.
        assertEquals("", ((EditText) screen.findViewById(R.id.chat_message_input)).getText().toString());

        // The reply is written on the server side and reaches the open screen with no action on
        // the screen.
        server().dispatcherWrites(PHONE, "Thanks, the passenger waits at the door");
        idleMainLooper();
        // Newest at the bottom: the reply shows below the driver's message.
        assertTrue(Device.texts(screen).containsAll(List.of("On my way to the pickup", "Thanks, the passenger waits at the door")));
        assertTrue(rowTop(screen, "Thanks, the passenger waits at the door") > rowTop(screen, "On my way to the pickup"));
    }

    @Test
    public void whileTheConnectionIsDownTheBarShowsAndNothingIsSent() {
        ChatActivity screen = open();
        connection(screen, false);
        // The action view is held so its visibility can still be checked after the Settings tap.
        TextView action = screen.findViewById(R.id.no_internet_bar_action);
        assertTrue(Device.texts(screen).containsAll(List.of("No internet connection", "Settings")));

        // Sending while offline shows a dialog, sends nothing and keeps the typed text for a later
        // try.
        send(screen, "Are you there?");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of(), conversation(screen));
        assertEquals("Are you there?", ((EditText) screen.findViewById(R.id.chat_message_input)).getText().toString());
        dialog.dismiss();

        action.performClick();
        // The bar's action opens the wireless settings and stays visible while the connection is
        // still down.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, action.getVisibility());

        // Once the connection is back, the bar goes away and the same text is sent.
        connection(screen, true);
        assertFalse(Device.texts(screen).contains("No internet connection"));
        send(screen, "Are you there?");
        assertEquals(List.of("driver: Are you there?"), conversation(screen));
    }
}
