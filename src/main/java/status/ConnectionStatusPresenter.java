/*
 * Tracks whether the device is online for one activity and drives the bottom bar of its
 * BottomBarHost. A lifecycle observer registers the network callback on start and removes it on
 * stop. Each callback posts update to the main thread, which compares the current state with the
 * last one and shows or dismisses the bar only when it changes. showNoConnection and closeDialog
 * manage a separate alert and keep at most one dialog open.
 */
package status;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import contract.ConnectionStatusContract;
import taxi222.driver.R;
import ui.BottomBarHost;

/** While the screen is started, the no-internet bar (with the network settings' action) shows while offline. */
public class ConnectionStatusPresenter implements ConnectionStatusContract {
    private final AppCompatActivity activity;
    private final BottomBarHost host;
    private final ConnectivityManager connectivity;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * ConnectivityManager delivers these callbacks off the main thread, so update is posted to the
     * main looper before it touches views and fields.
     */
    private final ConnectivityManager.NetworkCallback changes = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            main.post(ConnectionStatusPresenter.this::update);
        }

        @Override
        public void onLost(@NonNull Network network) {
            main.post(ConnectionStatusPresenter.this::update);
        }
    };
    /**
     * Starts as true, so a first update while online does nothing and a first update while offline
     * shows the bar.
     */
    private boolean connected = true;
    private AlertDialog dialog;

    public ConnectionStatusPresenter(AppCompatActivity activity, BottomBarHost host) {
        this.activity = activity;
        this.host = host;
        this.connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                connectivity.registerDefaultNetworkCallback(changes);
                // No changes are reported while the screen is stopped, so the state is read once
                // on each start.
                update();
            } else if (event == Lifecycle.Event.ON_STOP) {
                connectivity.unregisterNetworkCallback(changes);
            }
        });
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void showNoConnection() {
        // The previous dialog is closed first, so repeated calls leave one dialog on screen rather
        // than a stack.
        closeDialog();
        dialog = new AlertDialog.Builder(activity).setMessage(R.string.Connection_NoInternet_Message)
                .setPositiveButton(R.string.General_Button_Ok, null).show();
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void update() {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Having no active network and having one that is not yet connected both count as offline.
        boolean now = network != null && network.isConnected();
        // Repeated callbacks that report the same state, such as onAvailable for a second network
        // while already online, change nothing.
        if (now == connected) {
            return;
        }
        connected = now;
        if (now) {
            host.dismissBottomBar();
        } else {
            // The bar's action opens the system wireless settings, and its dismissal is reported
            // back to the host.
            host.showNoInternetBar(activity.getString(R.string.Connection_NoInternet),
                    activity.getString(R.string.Connection_NoInternet_Settings),
                    () -> activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)),
                    host::onNoInternetDismissed);
        }
    }
}
