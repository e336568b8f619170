// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va;

/** Heartbeat-wide settings. */
public class HeartbeatConfig {
    public boolean debugLogging;
}
