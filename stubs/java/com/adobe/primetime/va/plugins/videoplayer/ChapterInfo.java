// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.videoplayer;

/** The chapter being played (times in seconds). */
public class ChapterInfo {
    public String name;
    public double length;
    public long position;
    public double startTime;
}
