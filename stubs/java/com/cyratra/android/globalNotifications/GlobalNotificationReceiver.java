// Stand-in for the Taboola Android SDK, package renamed to com.cyratra.android (not served by any registry here):
// only what this app calls. (com.cyratra.android.R comes from the app's aapt run.)
// Receives the widgets' notifications (an app-private broadcast) and calls the registered listener. Widgets
// here only report fetch results (no content is shown, so there are no resizes or item clicks).
package com.cyratra.android.globalNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.cyratra.android.TaboolaWidget;

public class GlobalNotificationReceiver extends BroadcastReceiver {
    public static final String ACTION_GLOBAL_NOTIFICATION = "com.cyratra.android.GLOBAL_NOTIFICATION";
    public static final String EXTRA_WIDGET_KEY = "widget_key";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_ERROR = "error";
    public static final String EVENT_DID_RECEIVE_AD = "taboolaDidReceiveAd";
    public static final String EVENT_DID_FAIL_AD = "taboolaDidFailAd";

    public interface OnGlobalNotificationsListener {
        void taboolaViewResized(TaboolaWidget widget, int height);

        void taboolaDidReceiveAd(TaboolaWidget widget);

        void taboolaDidFailAd(TaboolaWidget widget, String errorMsg);

        void taboolaItemDidClick(TaboolaWidget widget);
    }

    private OnGlobalNotificationsListener listener;

    public GlobalNotificationReceiver() {
    }

    public void registerNotificationsListener(OnGlobalNotificationsListener listener) {
        this.listener = listener;
    }

    public void unregisterNotificationsListener() {
        this.listener = null;
    }

    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ACTION_GLOBAL_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregisterReceiver(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException notRegistered) {
            // was not registered
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        OnGlobalNotificationsListener l = listener;
        TaboolaWidget widget = TaboolaWidget.findByKey(intent.getStringExtra(EXTRA_WIDGET_KEY));
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (l == null || widget == null || event == null) {
            return;
        }
        if (EVENT_DID_RECEIVE_AD.equals(event)) {
            l.taboolaDidReceiveAd(widget);
        } else if (EVENT_DID_FAIL_AD.equals(event)) {
            l.taboolaDidFailAd(widget, intent.getStringExtra(EXTRA_ERROR));
        }
    }
}
