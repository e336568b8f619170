// Stand-in for the Taboola Android SDK, package renamed to com.cyratra.android (not served by any registry here):
// only what this app calls. (com.cyratra.android.R comes from the app's aapt run.)
package com.cyratra.android;

/** SDK entry: keeps the publisher it was initialised with and the integration-check switch. */
public final class Taboola {
    private static volatile PublisherInfo publisherInfo;
    private static volatile boolean verifyIntegration;

    private Taboola() {
    }

    public static void init(PublisherInfo info) {
        publisherInfo = info;
    }

    static PublisherInfo getPublisherInfo() {
        return publisherInfo;
    }

    /** When on, widgets log their settings on each fetch. */
    public static void verifyIntegration(boolean verify) {
        verifyIntegration = verify;
    }

    static boolean isVerifyIntegration() {
        return verifyIntegration;
    }
}
