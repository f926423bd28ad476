/*
 * Runs a foreground service that shows one ongoing status notification under id 1 and holds a
 * partial wake lock. On Android O and later, onCreate posts a "connecting" notification. Later
 * start commands replace it with the title, text and icon sent as intent extras. Both paths reuse
 * the launch intent stored in the launchIntent field, so it is built only once. onDestroy releases
 * the lock, clears the static instance only if it still points here, and unregisters from the
 * registry's services. START_STICKY lets the system recreate the service, and the restart delivers
 * a null intent.
 */
package com.lanviren.taxi.driver.plugin.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import actions.IndexedAction;

import com.lanviren.core.log.Logger;

import logging.Loggers;

import notifications.NotificationBuilder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import registry.Registry;

import services.PlayServicesChecker;

import taxi222.driver.R;

import util.Values;

/**
 * Keeps the app in the foreground with an ongoing, silent notification and holds a partial wake
 * lock from onCreate until onDestroy. The static instance refers to the most recently created
 * service until it is destroyed.
 */
public class ForegroundNotificationService extends Service {
    public static final Logger logger = Loggers.forClass(ForegroundNotificationService.class);

    public static ForegroundNotificationService instance;
    /**
     * Built lazily by whichever of onCreate or onStartCommand runs first, then reused as the tap
     * target of every notification.
     */
    public Intent launchIntent;
    public PowerManager.WakeLock wakeLock;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so clients can only start the service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.info("ForegroundNotificationService onCreate");

        instance = this;
        // From Android O a foreground service must post its notification soon after starting, so a
        // placeholder is shown before any onStartCommand extras arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationBuilder builder = new NotificationBuilder(this, "channel_status_change");
            launchIntent = Values.orElseGet(launchIntent, () -> createLaunchIntent(this));
            builder.notification.icon = R.drawable.ic_notification_normal;
            builder.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()).toString());
            builder.setContentText(getResources().getString(R.string.Launcher_Connecting));
            // FLAG_IMMUTABLE gives the PendingIntent the explicit mutability that newer Android
            // versions require.
            builder.contentIntent = PendingIntent.getActivity(this, -1, launchIntent, PendingIntent.FLAG_IMMUTABLE);
            builder.notification.when = System.currentTimeMillis();
            builder.setSound(null); // We don't want a sound for this notification.
            builder.setDefaults(0);
            // The ongoing flag keeps the user from swiping the notification away while the service
            // runs.
            builder.notification.flags |= Notification.FLAG_ONGOING_EVENT;
            builder.priority = Notification.PRIORITY_DEFAULT;
            // Uses the same id as onStartCommand, so the later call replaces this notification
            // instead of adding a second one.
            startForeground(1, builder.build());
        }

        // The Play Services signal completes only on SUCCESS; any other result leaves it pending.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            PlayServicesChecker.available.onComplete();
        }

        // Posting to the main looper runs action 14 after onCreate has returned rather than inside
        // it.
        new Handler(Looper.getMainLooper())
                .post(new IndexedAction(this, 14));

        // Releases any lock already held before a new one is acquired, so the service never holds
        // two.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off; it is acquired with no
        // timeout and held until onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ForegroundNotificationService.class.getName());
        wakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        // A newer service may already have replaced the static instance, and an older one being
        // destroyed must not clear it.
        if (instance == this) {
            instance = null;
        }
        Registry.of(this)
                .services().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            logger.info("ForegroundNotificationService onStartCommand");
            String notificationTitle = intent.getStringExtra("notificationTitle");
            String notificationText = intent.getStringExtra("notificationText");
            // Defaults to -1 when the intent carries no icon extra.
            int notificationIconId = intent.getIntExtra("notificationIconId", -1);

            NotificationBuilder builder = new NotificationBuilder(this, "channel_status_change");
            launchIntent = Values.orElseGet(launchIntent, () -> createLaunchIntent(this));
            builder.notification.icon = notificationIconId;
            builder.setContentTitle(notificationTitle);
            builder.setContentText(notificationText);
            builder.contentIntent = PendingIntent.getActivity(this, -1, launchIntent, PendingIntent.FLAG_IMMUTABLE);
            builder.notification.when = System.currentTimeMillis();
            builder.setSound(null); // We don't want a sound for this notification.
            builder.setDefaults(0);
            builder.notification.flags |= Notification.FLAG_ONGOING_EVENT;
            builder.priority = Notification.PRIORITY_DEFAULT;
            // CATEGORY_NAVIGATION exists only from API 28 (P), so older devices get no category.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.category = Notification.CATEGORY_NAVIGATION;
            }
            startForeground(1, builder.build());
            logger.info("ForegroundNotificationService started");
        } else {
            // A sticky restart passes a null intent, so the notification is left as posted by
            // onCreate.
            logger.warn("ForegroundNotificationService onStartCommand with null intent. Probably app service was restarted by system.");
        }

        // START_STICKY makes the system recreate the service after it is killed, which leads to
        // the null-intent branch above.
        return START_STICKY;
    }

    public static Intent createLaunchIntent(ForegroundNotificationService service) {
        // Takes the package's launch intent and sets the MAIN action and LAUNCHER category on it
        // explicitly.
        return service.getPackageManager().getLaunchIntentForPackage(service.getPackageName())
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER);
    }
}
