// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.core.radio;

import com.adobe.primetime.core.ICallback;

/** A function and the argument to call it with later. */
public final class Command {
    final ICallback fn;
    final Object params;

    public Command(ICallback fn, Object params) {
        this.fn = fn;
        this.params = params;
    }
}
