// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.videoplayer;

/** The ad being played (length in seconds). */
public class AdInfo {
    public String id;
    public String name;
    public double length;
    public long position;
}
