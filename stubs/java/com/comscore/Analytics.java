// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics 6.x lacks the members this
// app calls and needs native libraries): only what this app calls. Keeps the configuration; sends nothing.
package com.comscore;

import android.content.Context;

public final class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();
    private static volatile Context appContext;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
        appContext = context.getApplicationContext();
    }
}
