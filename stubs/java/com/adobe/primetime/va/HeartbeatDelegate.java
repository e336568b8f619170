// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va;

/** The app's hook into the heartbeat; this app subclasses nothing of it. */
public class HeartbeatDelegate {
}
