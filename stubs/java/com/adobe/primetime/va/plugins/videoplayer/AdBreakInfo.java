// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.videoplayer;

/** The ad break being played. */
public class AdBreakInfo {
    public String name;
    public long position;
    public double startTime;
    public String playerName;
}
