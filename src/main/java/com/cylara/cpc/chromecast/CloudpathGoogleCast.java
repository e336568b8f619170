/*
 * Lazily created singleton that holds shared Chromecast state: the receiver application ID read by
 * CastOptionsProvider, current and previous connection flags, the current CastSession and the
 * custom message namespace. castContext records the caller's Context and fetches the framework's
 * shared CastContext. sendNameSpace sends the namespace string over a given session.
 */
package com.cylara.cpc.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

public class CloudpathGoogleCast {

    private static final String TAG = "CloudpathGoogleCast";


    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static CloudpathGoogleCast getInstance(){
        if(instance == null){
            instance = new CloudpathGoogleCast();
        }
        return instance;
    }

    private boolean isChromecastConnected;

    public static CloudpathGoogleCast instance;

    private CastContext mCastContext;
    private Context context;

    private CastSession castSession;

    private String applicationRecieverId;

    /**
     * Kept apart from isChromecastConnected so callers can remember an earlier connection; this
     * class only changes it through its setter.
     */
    private boolean wasChromecastConnected;

    public boolean isChromecastConnected() {
        return isChromecastConnected;
    }

    public void setChromecastConnected(boolean chromecastConnected) {
        isChromecastConnected = chromecastConnected;
    }

    public String getApplicationRecieverId() {
        return applicationRecieverId;
    }

    public void setApplicationRecieverId(String applicationRecieverId) {
        this.applicationRecieverId = applicationRecieverId;
    }


    public CastContext castContext(Context con){
        context = con;
        mCastContext = CastContext.getSharedInstance(context);
        return mCastContext;
    }

    public CastSession getCastSession() {
        return castSession;
    }

    public void setCastSession(CastSession castSession) {
        this.castSession = castSession;
    }

    public void sendNameSpace(CastSession castSession){
        // The message body is the namespace string itself, sent on the session passed in rather
        // than the stored castSession.
        castSession.sendMessage(getNamespace(), getNamespace());
    }

    public boolean wasChromecastConnected() {
        return wasChromecastConnected;
    }

    public void setWasChromecastConnected(boolean connected) {
        this.wasChromecastConnected = connected;
    }

    /**
     * Custom Cast namespaces use the urn:x-cast: prefix, and the receiver must listen on this
     * exact string to get messages.
     */
    public String getNamespace(){
        return "urn:x-cast:com.jalvilix.chromecast";
    }
}
