// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.videoplayer;

/** Quality of service: bitrate, dropped frames, frames per second. */
public class QoSInfo {
    public long bitrate;
    public long droppedFrames;
    public double fps;
}
