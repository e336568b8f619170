// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.videoplayer;

/** The content video: id, name, length and playhead in seconds, stream type, player name. */
public class VideoInfo {
    public String id;
    public String name;
    public double length;
    public double playhead;
    public String streamType;
    public String playerName;
}
