/*
 * Collects the settings of a notification in fields and turns them into a platform Notification in
 * build. On Android 8 and later, the constructor makes sure the channel exists, so the id that
 * build uses always names a registered channel. The icon, the time and any extra flags are read
 * from the public notification field, so callers must set them there before build.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import taxi222.driver.R;

/** Builds a notification of a channel, made when missing. */
public class NotificationBuilder {
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    public int priority;
    public String category;
    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private Uri sound;
    private int defaults;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // The channel is created only when it is missing. An existing channel keeps its
            // current settings, because the system keeps a channel's settings once it has been
            // created.
            if (manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.Notification_Channel_Status), NotificationManager.IMPORTANCE_LOW);
                // The channel is silent. On Android 8 and later, the channel's sound overrides the
                // setSound and setDefaults values passed in build.
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
            }
        }
    }

    public void setContentTitle(CharSequence title) {
        this.title = title;
    }

    public void setContentText(CharSequence text) {
        this.text = text;
    }

    public void setSound(Uri sound) {
        this.sound = sound;
    }

    public void setDefaults(int defaults) {
        this.defaults = defaults;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        // Before Android 8 there are no channels, so the builder without a channel id is used and
        // the priority and sound take effect directly.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon).setContentTitle(title).setContentText(text)
                .setContentIntent(contentIntent).setWhen(notification.when).setShowWhen(true).setSound(sound)
                .setDefaults(defaults).setPriority(priority).setCategory(category);
        Notification built = builder.build();
        // The flags are OR-ed onto those the builder set, so flags placed on notification add to
        // them rather than replace them.
        built.flags |= notification.flags;
        return built;
    }
}
