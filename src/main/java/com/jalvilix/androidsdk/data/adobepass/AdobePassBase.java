/*
 * Subclasses implement one handler per AccessEnablerDelegate MSG_* code, and EventDispatcher calls
 * them on the manager held in AdobePassManager.instance. initialized and paused are volatile, so a
 * write on one thread is seen by reads on any other without locking.
 */
package com.jalvilix.androidsdk.data.adobepass;

import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Common state of an AdobePass manager: the context (weakly held), the listener, and the
 * initialized/paused flags. The AccessEnabler's answers arrive through the EventDispatcher as the
 * on* calls below, always on the main thread. close() drops the listener, after which events are
 * only logged.
 */
public abstract class AdobePassBase implements AdobePassEvents {

    protected WeakReference<Context> contextRef;
    protected AdobePassListener listener;
    protected volatile boolean initialized;
    protected volatile boolean paused;

    protected AdobePassBase(Context context, AdobePassListener listener) {
        // Only the application context is kept, and only weakly, so contextRef.get() can return
        // null; it always does when the context passed in was null.
        this.contextRef = new WeakReference<>(context != null ? context.getApplicationContext() : null);
        this.listener = listener;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Clears only listener and initialized; contextRef and paused keep their values, and a handler
     * called after this sees a null listener.
     */
    public void close() {
        listener = null;
        initialized = false;
    }

    /** "status": 1 the requestor is set, 0 it was refused. */
    protected abstract void onInitStatus(Bundle data);

    /** "status": 1 signed in, 0 not; "err_code". */
    protected abstract void onAuthnStatus(Bundle data);

    /** "token", "resource_id". */
    protected abstract void onAuthzSuccess(Bundle data);

    /** "resource_id", "err_code", "err_description". */
    protected abstract void onAuthzFail(Bundle data);

    /** "mvpd_id" (null when none is selected), "mvpd_name". */
    protected abstract void onMvpdIdStatus(Bundle data);

    /** "mvpd_data": the serialized providers to choose from. */
    protected abstract void onMvpdSelectionNeeded(Bundle data);

    /** "url": a page to show (sign-in), load quietly (sign-out) or the redirect URL. */
    protected abstract void onNavigate(Bundle data);

    /** "passguid" and tracking data. */
    protected abstract void onPassGuid(Bundle data);

    /** "key" (MetadataKey), "result" (MetadataStatus). */
    protected abstract void onMetadataResult(Bundle data);

    /** "resources": the authorized resources. */
    protected abstract void onPreflightResult(Bundle data);
}
