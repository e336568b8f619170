// Stand-in for the Chartbeat Android SDK (no coordinates known here): only what this app calls.
// Keeps the tracker set-up and the view being tracked (path, title, sections, authors, push referrer,
// last interaction); nothing is sent anywhere.
package com.chartbeat.androidsdk;

import android.content.Context;
import android.os.SystemClock;

public final class Tracker {
    private static String accountId;
    private static String domain;
    private static Context appContext;
    private static String viewId;
    private static String viewTitle;
    private static String sections;
    private static String authors;
    private static String pushReferrer;
    private static long lastInteraction;

    private Tracker() {
    }

    public static synchronized void setupTracker(String accountId, String domain, Context context) {
        if (accountId == null || domain == null || context == null) {
            throw new IllegalArgumentException("account id, domain and context are required");
        }
        Tracker.accountId = accountId;
        Tracker.domain = domain;
        Tracker.appContext = context.getApplicationContext();
    }

    /** Throws IllegalStateException until setupTracker has been called. */
    public static synchronized void didInit() {
        if (appContext == null) {
            throw new IllegalStateException("Chartbeat tracker has not been set up");
        }
    }

    /** Starts tracking a view; its sections, authors and referrer start empty. */
    public static synchronized void trackView(Context context, String viewId, String viewTitle) {
        didInit();
        Tracker.viewId = viewId;
        Tracker.viewTitle = viewTitle;
        sections = null;
        authors = null;
        pushReferrer = null;
        lastInteraction = SystemClock.elapsedRealtime();
    }

    public static synchronized void setSections(String sections) {
        Tracker.sections = sections;
    }

    public static synchronized void setAuthors(String authors) {
        Tracker.authors = authors;
    }

    public static synchronized void setPushReferrer(String pushReferrer) {
        Tracker.pushReferrer = pushReferrer;
    }

    public static synchronized void userInteracted() {
        lastInteraction = SystemClock.elapsedRealtime();
    }

    /** Stops tracking the view if it is the one being tracked. */
    public static synchronized void userLeftView(String viewId) {
        if (viewId != null && viewId.equals(Tracker.viewId)) {
            Tracker.viewId = null;
            viewTitle = null;
        }
    }
}
