// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.core;

/** A function of one argument. */
public interface ICallback {
    Object call(Object params);
}
