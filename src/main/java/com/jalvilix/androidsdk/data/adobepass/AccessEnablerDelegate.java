/*
 * Each callback copies its arguments into a fresh Bundle under fixed keys and posts it with its
 * MSG_* code through the handler given at construction; it never touches manager state itself. The
 * handler fixes the thread and the order. With EventDispatcher, messages run in posting order on
 * the main looper, whatever thread the AccessEnabler calls back on.
 */
package com.jalvilix.androidsdk.data.adobepass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.adobe.adobepass.accessenabler.api.IAccessEnablerDelegate;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Turns the AccessEnabler's answers into messages for the EventDispatcher, so the AdobePass manager
 * handles them one at a time on the main thread. Message codes are the MSG_* constants; the data
 * bundle keys are those documented on AdobePassBase.
 */
public class AccessEnablerDelegate implements IAccessEnablerDelegate {
    private static final String TAG = "AccessEnablerDelegate";

    /**
     * These are the msg.what values EventDispatcher switches on; each must stay distinct and match
     * a case there.
     */
    static final int MSG_INIT_STATUS = 1;
    static final int MSG_AUTHN_STATUS = 2;
    static final int MSG_AUTHZ_SUCCESS = 3;
    static final int MSG_AUTHZ_FAIL = 4;
    static final int MSG_MVPD_ID = 5;
    static final int MSG_MVPD_SELECTION = 6;
    static final int MSG_NAVIGATE = 7;
    static final int MSG_PASS_GUID = 8;
    static final int MSG_METADATA = 9;
    static final int MSG_PREFLIGHT = 10;

    private final Handler handler;

    public AccessEnablerDelegate(Handler handler) {
        this.handler = handler;
    }

    /**
     * obtainMessage takes a pooled Message already aimed at this handler, and setData attaches the
     * bundle that EventDispatcher reads back with getData.
     */
    private void send(int what, Bundle data) {
        Message message = handler.obtainMessage(what);
        message.setData(data);
        handler.sendMessage(message);
    }

    @Override
    public void setRequestorComplete(int status) {
        Bundle data = new Bundle();
        data.putInt("status", status);
        send(MSG_INIT_STATUS, data);
    }

    @Override
    public void setAuthenticationStatus(int status, String errorCode) {
        // errorCode may be null and is stored as is, so readers get null for err_code.
        Bundle data = new Bundle();
        data.putInt("status", status);
        data.putString("err_code", errorCode);
        send(MSG_AUTHN_STATUS, data);
    }

    @Override
    public void setToken(String token, String resourceId) {
        Bundle data = new Bundle();
        data.putString("token", token);
        data.putString("resource_id", resourceId);
        send(MSG_AUTHZ_SUCCESS, data);
    }

    @Override
    public void tokenRequestFailed(String resourceId, String errorCode, String errorDescription) {
        Bundle data = new Bundle();
        data.putString("resource_id", resourceId);
        data.putString("err_code", errorCode);
        data.putString("err_description", errorDescription);
        send(MSG_AUTHZ_FAIL, data);
    }

    @Override
    public void selectedProvider(Mvpd mvpd) {
        // A null provider still sends MSG_MVPD_ID with both keys null, which is how a missing
        // selection reaches onMvpdIdStatus.
        Bundle data = new Bundle();
        data.putString("mvpd_id", mvpd != null ? mvpd.getId() : null);
        data.putString("mvpd_name", mvpd != null ? mvpd.getDisplayName() : null);
        send(MSG_MVPD_ID, data);
    }

    @Override
    public void displayProviderDialog(ArrayList<Mvpd> mvpds) {
        // Each provider travels as its serialize() text, and one that throws is logged and left
        // out. So 3 providers with one failure give a list of 2, and a null list gives an empty
        // one.
        ArrayList<String> serialized = new ArrayList<>();
        if (mvpds != null) {
            for (Mvpd mvpd : mvpds) {
                try {
                    serialized.add(mvpd.serialize());
                } catch (IOException e) {
                    AnvtLog.e(TAG, "Skipping provider that cannot be serialized: " + mvpd);
                }
            }
        }
        Bundle data = new Bundle();
        data.putStringArrayList("mvpd_data", serialized);
        send(MSG_MVPD_SELECTION, data);
    }

    @Override
    public void navigateToUrl(String url) {
        Bundle data = new Bundle();
        data.putString("url", url);
        send(MSG_NAVIGATE, data);
    }

    @Override
    public void setMetadataStatus(MetadataKey key, MetadataStatus result) {
        Bundle data = new Bundle();
        // Both values go in as Serializable, so the reader gets them back with getSerializable and
        // a cast.
        data.putSerializable("key", key);
        data.putSerializable("result", result);
        send(MSG_METADATA, data);
    }

    @Override
    public void preauthorizedResources(ArrayList<String> resources) {
        Bundle data = new Bundle();
        // A null list is replaced by an empty one, so readers of resources never see null.
        data.putStringArrayList("resources", resources != null ? resources : new ArrayList<String>());
        send(MSG_PREFLIGHT, data);
    }
}
