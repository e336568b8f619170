/*
 * Created on the main looper, so handleMessage always runs on the main thread, one message at a
 * time in posting order. Each MSG_* code maps to one AdobePassBase handler. The manager is looked
 * up per message, so an answer goes to whichever manager is current when it is handled, not when
 * it was posted.
 */
package com.jalvilix.androidsdk.data.adobepass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvilix.androidsdk.util.AnvtLog;

/**
 * Delivers the AccessEnabler's answers (queued by AccessEnablerDelegate) to the current AdobePass
 * manager on the main thread. Answers that arrive when there is no manager are dropped.
 */
public class EventDispatcher extends Handler {
    private static final String TAG = "AdobePassDispatcher";

    public EventDispatcher() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        AdobePassBase target = AdobePassManager.instance;
        // An empty bundle stands in for missing data so handlers need no null check; absent keys
        // then read as 0 from getInt and null from getString.
        Bundle data = msg.getData() != null ? msg.getData() : new Bundle();
        if (target == null) {
            AnvtLog.d(TAG, "No AdobePass manager for message " + msg.what);
            return;
        }
        switch (msg.what) {
            case AccessEnablerDelegate.MSG_INIT_STATUS:
                target.onInitStatus(data);
                break;
            case AccessEnablerDelegate.MSG_AUTHN_STATUS:
                target.onAuthnStatus(data);
                break;
            case AccessEnablerDelegate.MSG_AUTHZ_SUCCESS:
                target.onAuthzSuccess(data);
                break;
            case AccessEnablerDelegate.MSG_AUTHZ_FAIL:
                target.onAuthzFail(data);
                break;
            case AccessEnablerDelegate.MSG_MVPD_ID:
                target.onMvpdIdStatus(data);
                break;
            case AccessEnablerDelegate.MSG_MVPD_SELECTION:
                target.onMvpdSelectionNeeded(data);
                break;
            case AccessEnablerDelegate.MSG_NAVIGATE:
                target.onNavigate(data);
                break;
            case AccessEnablerDelegate.MSG_PASS_GUID:
                target.onPassGuid(data);
                break;
            case AccessEnablerDelegate.MSG_METADATA:
                target.onMetadataResult(data);
                break;
            case AccessEnablerDelegate.MSG_PREFLIGHT:
                target.onPreflightResult(data);
                break;
            // Codes outside the MSG_* set go to Handler's default handleMessage, which does
            // nothing.
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
