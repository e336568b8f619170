// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.ah;

/** The app's hook into the heartbeat plugin; this app overrides nothing of it. */
public class AdobeHeartbeatPluginDelegate {
}
