// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
// Keeps the push switches (persisted), posts a notification for each received push that has an alert,
// adds announced inbox messages to the inbox, and calls back the registered listeners.
package com.urbanairship.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.urbanairship.UAirship;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    static final String DEFAULT_NOTIFICATION_CHANNEL = "com.urbanairship.default";
    private static final String PREFS = "com.urbanairship.push";
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_USER_NOTIFICATIONS_ENABLED = "user_notifications_enabled";
    private static final String KEY_LAST_NOTIFICATION_ID = "last_notification_id";

    private final Context context;
    private final SharedPreferences preferences;
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private volatile NotificationListener notificationListener;

    public PushManager(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isPushEnabled() {
        return preferences.getBoolean(KEY_PUSH_ENABLED, true);
    }

    public void setPushEnabled(boolean enabled) {
        // Only stored here; Airship also updates the channel registration when these switches
        // change.
        preferences.edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply();
    }

    public boolean isUserNotificationsEnabled() {
        return preferences.getBoolean(KEY_USER_NOTIFICATIONS_ENABLED, false);
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_USER_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    public void addPushListener(PushListener listener) {
        if (listener != null) {
            pushListeners.add(listener);
        }
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    /**
     * Handles one received push (called by the FCM integration): ignored while push is disabled; an
     * announced inbox message goes to the inbox; an alert is posted as a notification when user
     * notifications are enabled; then the listeners are told.
     */
    public void processPush(PushMessage message) {
        // Duplicate pushes are not filtered here; Airship drops a push whose id it has already
        // seen and runs the push's actions, which this stub never does.
        if (!isPushEnabled()) {
            return;
        }
        if (message.getRichPushMessageId() != null && UAirship.isFlying()) {
            // Added from the payload here; Airship instead refreshes the inbox from its servers.
            UAirship.shared().getInbox().addMessage(message);
        }

        NotificationInfo info = null;
        String alert = message.getAlert();
        if (alert != null && !alert.isEmpty() && isUserNotificationsEnabled()
                && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            info = postNotification(message, alert);
        }

        NotificationListener listener = notificationListener;
        if (info != null && listener != null) {
            listener.onNotificationPosted(info);
        }
        for (PushListener pushListener : pushListeners) {
            pushListener.onPushReceived(message, info != null);
        }
    }

    private NotificationInfo postNotification(PushMessage message, String alert) {
        int notificationId;
        synchronized (this) {
            notificationId = preferences.getInt(KEY_LAST_NOTIFICATION_ID, 1000) + 1;
            preferences.edit().putInt(KEY_LAST_NOTIFICATION_ID, notificationId).apply();
        }

        CharSequence appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager());
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(DEFAULT_NOTIFICATION_CHANNEL) == null) {
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL,
                        appLabel, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }

        int icon = context.getApplicationInfo().icon;
        String title = message.getTitle();
        // Always the default channel, app icon and plain text here; Airship builds it from its
        // config and any channel or style named in the push.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title != null && !title.isEmpty() ? title : appLabel)
                .setContentText(alert)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
                .setAutoCancel(true)
                .setContentIntent(proxyIntent(NotificationProxyReceiver.ACTION_OPENED, message, notificationId))
                .setDeleteIntent(proxyIntent(NotificationProxyReceiver.ACTION_DISMISSED, message, notificationId));
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        return new NotificationInfo(message, notificationId);
    }

    private PendingIntent proxyIntent(String action, PushMessage message, int notificationId) {
        Intent intent = new Intent(context, NotificationProxyReceiver.class)
                .setAction(action)
                .putExtra(NotificationProxyReceiver.EXTRA_PUSH_BUNDLE, message.getPushBundle())
                .putExtra(NotificationProxyReceiver.EXTRA_NOTIFICATION_ID, notificationId);
        return PendingIntent.getBroadcast(context, notificationId * 2 + (NotificationProxyReceiver.ACTION_OPENED.equals(action) ? 0 : 1),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** A posted notification was opened: the listener decides, else the app is launched. */
    void onNotificationOpened(NotificationInfo info) {
        NotificationListener listener = notificationListener;
        // No action buttons are ever added here, so the foreground and background action callbacks
        // are never called, unlike in Airship.
        boolean handled = listener != null && listener.onNotificationOpened(info);
        if (!handled) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                launch.putExtra(NotificationProxyReceiver.EXTRA_PUSH_BUNDLE, info.getMessage().getPushBundle());
                context.startActivity(launch);
            }
        }
    }

    /** A posted notification was swiped away. */
    void onNotificationDismissed(NotificationInfo info) {
        NotificationListener listener = notificationListener;
        if (listener != null) {
            listener.onNotificationDismissed(info);
        }
    }
}
