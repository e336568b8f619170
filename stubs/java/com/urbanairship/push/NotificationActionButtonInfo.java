// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
package com.urbanairship.push;

/** The action button of a notification that was tapped. */
public class NotificationActionButtonInfo {
    private final String buttonId;

    public NotificationActionButtonInfo(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonId() {
        return buttonId;
    }
}
