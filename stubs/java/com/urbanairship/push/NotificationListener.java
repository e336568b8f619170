// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
package com.urbanairship.push;

/** Told about the notifications the SDK posts and what the user does with them. */
public interface NotificationListener {
    void onNotificationPosted(NotificationInfo notificationInfo);

    /** @return true when the open was handled; false lets the SDK launch the app. */
    boolean onNotificationOpened(NotificationInfo notificationInfo);

    /** @return true when the action was handled; false lets the SDK launch the app. */
    boolean onNotificationForegroundAction(NotificationInfo notificationInfo, NotificationActionButtonInfo actionButtonInfo);

    void onNotificationBackgroundAction(NotificationInfo notificationInfo, NotificationActionButtonInfo actionButtonInfo);

    void onNotificationDismissed(NotificationInfo notificationInfo);
}
