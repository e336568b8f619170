// Stand-in for Firebase Performance Monitoring (not served by any registry here): only what this app calls.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /** Returns the connection unchanged (no performance traces are recorded). */
    public static Object instrument(Object connection) {
        return connection;
    }
}
