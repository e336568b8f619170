// Stand-in for the Nielsen App SDK (not served by any registry here): only what this app calls.
package com.nielsen.app.sdk;

/** Receives the SDK's events. */
public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
