/*
 * Wraps the AccessEnabler client behind one shared manager: it signs the requestor at startup,
 * forwards app calls to the enabler and turns the enabler's callbacks into AdobePassEvent
 * dispatches to the listener. createNew builds the single instance and runs init, but the instance
 * only counts as initialized once onInitStatus reports status 1; until then getInstance returns
 * null. The *Synch and *Sync methods queue a PendingRequest, fire the asynchronous enabler call
 * and block in awaitResult until a callback hands a result to completeRequest, the pause path
 * releases it, or 4800 ms pass. Logout, login pages and MVPD pickers are driven from onNavigate
 * and onDataEvent, which open activities or a hidden WebView.
 */
package com.jalvilix.androidsdk.data.adobepass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.adobe.adobepass.accessenabler.api.AccessEnablerException;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.adobe.adobepass.accessenabler.utils.Log;
import com.adobe.adobepass.accessenabler.utils.SerializableNameValuePair;
import com.jalvilix.androidsdk.data.InternalEvents;
import com.jalvilix.androidsdk.data.adobepass.signing.CredentialDecoder;
import com.jalvilix.androidsdk.data.adobepass.signing.RequestSigner;
import com.jalvilix.androidsdk.data.adobepass.signing.SigningCredential;
import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

public class AdobePassManager extends AdobePassBase
        implements InternalEvents.InternalEventListener, JalvilixGlobals.JalvilixDataEventListener {
    /**
     * Tags each blocking request so completeRequest can pair a callback with the oldest waiter of
     * the same kind.
     */
    private enum RequestType2 {CHECK_AUTHN, CHECK_AUTHZ, GET_USER_METADATA, PREFLIGHT};
    private final static String TAG = "AdobePassManager";
    /**
     * These three are static, so each createNew replaces the enabler, handler and delegate that
     * every instance uses.
     */
    private static Handler handler;
    private static AccessEnabler accessEnabler;
    private static AccessEnablerDelegate delegate;
    private RequestSigner signingHelper;
    /**
     * Holds the list given to setWhiteList; it is separate from the server-URL list passed to
     * setRequestor in init.
     */
    private ArrayList<String> whitelist;
    /**
     * Blocking requests in arrival order; every read or change happens inside a synchronized block
     * on this list.
     */
    private LinkedList<PendingRequest> pendingRequests;
    static AdobePassManager instance;
    /**
     * Set by login and cleared by every authentication status, so EVENT_LOGIN_SUCCESS fires only
     * for an authentication that follows an explicit login.
     */
    private boolean loginRequested = false;
    /**
     * Held by setSelectedMVPDID for a silent login and used once by onMvpdSelectionNeeded, which
     * then sets it back to null.
     */
    private String pendingMvpdId;
    private String preferredMvpd = null;

    /**
     * Creates the enabler for the context and registers the delegate built around the new handler;
     * both lists start empty.
     */
    private AdobePassManager(Context context, AdobePassListener listener)
            throws AccessEnablerException {
        super(context, listener);
        accessEnabler = AccessEnabler.Factory.getInstance(context);
        handler = new EventDispatcher();
        delegate = new AccessEnablerDelegate(handler);
        accessEnabler.setDelegate(delegate);

        pendingRequests = new LinkedList<PendingRequest>();
        whitelist = new ArrayList<String>();
    }

    /**
     * Returns null in two cases: before createNew has stored an instance (logged, then falls
     * through to return the null field) and while the stored instance is still waiting for a
     * successful init status.
     */
    public static AdobePassManager getInstance() {
        if (instance == null) {
            AnvtLog.e(TAG,
                    "AdobePassManager::getInstance() is called before createNew().");
        }

        if ((instance != null ) && (!instance.initialized)) {
            AnvtLog
                    .e(
                            TAG,
                            "AdobePassManager::getInstance() is called before successful initialization.");
            return null;
        }
        return instance;
    }

    /**
     * The result is non-null once init has passed its local checks, even though initialization is
     * finished only later by onInitStatus. A failed init or a constructor exception leaves the
     * static instance null.
     */
    public static AdobePassManager createNew(Context context, AdobePassListener listener) {
        try {
            instance = new AdobePassManager(context, listener);
            if (!instance.init()) {
                instance = null;
            }
        } catch (AccessEnablerException e) {
            e.printStackTrace();
            AnvtLog.e(TAG, "Unable to create AdobePass manager.");
            instance = null;
        }
        return instance;
    }

    /**
     * Builds an RSS 2.0 resource document with the media namespace: the first argument becomes the
     * channel title, the second the item title, the third the guid and the fourth a v-chip
     * media:rating. Values are appended exactly as given, so callers must pass text that is
     * already valid inside XML.
     */
    public static String getComcastAuthZResourceStr(
            String PlayBckResourceStrIn, String PlayBckResourceNmIn,
            String PlayBckResourceGuidIn, String PlayBckResourceRatingIn) {
        StringBuffer PlayBckResouceSB = new StringBuffer();
        PlayBckResouceSB
                .append("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">");
        PlayBckResouceSB.append("<channel>");
        PlayBckResouceSB.append("<title>");
        PlayBckResouceSB.append(PlayBckResourceStrIn);
        PlayBckResouceSB.append("</title>");
        PlayBckResouceSB.append("<item>");
        PlayBckResouceSB.append("<title>");
        PlayBckResouceSB.append(PlayBckResourceNmIn);
        PlayBckResouceSB.append("</title>");
        PlayBckResouceSB.append("<guid>");
        PlayBckResouceSB.append(PlayBckResourceGuidIn);
        PlayBckResouceSB.append("</guid> ");
        PlayBckResouceSB
                .append("<media:rating scheme=\"urn:v-chip\">");
        PlayBckResouceSB.append(PlayBckResourceRatingIn);
        PlayBckResouceSB.append("</media:rating>");
        PlayBckResouceSB.append("</item>");
        PlayBckResouceSB.append(" </channel>");
        PlayBckResouceSB.append("</rss>");
        String resourceStr = PlayBckResouceSB.toString();
        AnvtLog.e(TAG, "comcast_xml:" + resourceStr);

        return resourceStr;
    }

    /**
     * Produces the same RSS layout as getComcastAuthZResourceStr but with a different argument
     * order: mpxid fills the channel title, title the item title, comcastguid the guid and rating
     * the v-chip rating.
     */
    public static String getMPXComcastAuthZResourceStr(String rating,
                                                       String title,
                                                       String comcastguid,
                                                       String mpxid) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">");
        strBuffer.append("<channel>");
        strBuffer.append("<title>");

        strBuffer.append(mpxid);
        strBuffer.append("</title>");
        strBuffer.append("<item>");
        strBuffer.append("<title>");
        strBuffer.append(title);

        strBuffer.append("</title>");
        strBuffer.append("<guid>");
        strBuffer.append(comcastguid);
        strBuffer.append("</guid> ");
        strBuffer.append("<media:rating scheme=\"urn:v-chip\">");
        strBuffer.append(rating);
        strBuffer.append("</media:rating>");
        strBuffer.append("</item>");
        strBuffer.append(" </channel>");
        strBuffer.append("</rss>");
        String resourceStr = strBuffer.toString();

        AnvtLog.e(TAG, "comcast_xml:" + resourceStr);

        return resourceStr;
    }

    /**
     * Stores a copy so later changes to the caller's list have no effect; a null argument keeps
     * the previous list.
     */
    public void setWhiteList(ArrayList<String> whitelist) {
        if (whitelist != null) {
            this.whitelist = new ArrayList<String>(whitelist);
        } else {
            AnvtLog.e(TAG, "setWhiteList null");
        }
    }

    /**
     * Reads four AdobePass settings, rejects a missing one or a second init with EVENT_ERROR,
     * decodes the credential and opens it with the password, then registers the requestor together
     * with its signature. A true return only means the request was sent; the initialized flag is
     * set later by onInitStatus.
     */
    public boolean init() {
       String serverUrl = JalvilixConfig.getInstance().adobepass.getParam(JalvilixConfig.AdobeParam.server_url.toString());
       String requestor = JalvilixConfig.getInstance().adobepass.getParam(JalvilixConfig.AdobeParam.requestor.toString());
       String credential =JalvilixConfig.getInstance().adobepass.getParam(JalvilixConfig.AdobeParam.credential.toString());
       String password =JalvilixConfig.getInstance().adobepass.getParam(JalvilixConfig.AdobeParam.adobepass_password.toString());

        if (serverUrl == null || requestor == null || credential == null
                || password == null) {
            Bundle data = new Bundle();
            data.putString("message",
                    "Unable to initialize AdobePass manager due to missing parameter.");
            dispatchEvent(AdobePassEvent.EVENT_ERROR, data);
            return false;
        }
        if (initialized) {
            Bundle data = new Bundle();
            data.putString("message",
                    "Unable to initialize AdobePass manager. It's already initialized.");
            dispatchEvent(AdobePassEvent.EVENT_ERROR, data);
            return false;
        }

        // The decoded bytes are read as a signing credential protected by the password; isValid
        // decides whether signing can go on.
        byte[] credBuffU = CredentialDecoder.decode(credential);
        ByteArrayInputStream is = new ByteArrayInputStream(credBuffU);
        SigningCredential cred = new SigningCredential(is, password);
        if (!cred.isValid()) {
            Bundle data = new Bundle();
            data.putString("message",
                    "Unable to initialize AdobePass manager due to failure on create signingCredential. Bad credential or password?");
            dispatchEvent(AdobePassEvent.EVENT_ERROR, data);
            return false;
        }

        signingHelper = new RequestSigner(cred);

        // This local list holds only the server URL and hides the whitelist field within init.
        ArrayList<String> whitelist = new ArrayList<String>();
        whitelist.add(serverUrl);

        try {
            // The requestor id is signed with the credential's key and sent along with it, so a
            // bad credential shows up here or in the later init status.
            accessEnabler.setRequestor(requestor, signingHelper.sign(requestor),
                    whitelist);
        } catch (AccessEnablerException e) {
            e.printStackTrace();
            Bundle data = new Bundle();
            data.putString("message",
                    "Unable to initialize AdobePass manager due to exception.");
            dispatchEvent(AdobePassEvent.EVENT_ERROR, data);
            return false;
        }
        return true;
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    protected void onInitStatus(Bundle data) {
        // Status 1 marks success and 0 failure; any other value is only logged and leaves
        // initialized unchanged.
        int status = data.getInt("status");
        // A null listener means the manager was closed, so a late status is dropped without
        // changing state.
        if (listener == null) {
            AnvtLog.d(TAG, "Received event after being closed.");
            return;
        }
        if (status == 1) {
            initialized = true;
            dispatchEvent(AdobePassEvent.EVENT_INIT_SUCCESS, null);
        } else if (status == 0) {
            dispatchEvent(AdobePassEvent.EVENT_INIT_FAILED, null);
        } else {
            AnvtLog.e(TAG, "Unknown state for adobe pass!");
        }
    }

    @Override
    protected void onAuthnStatus(Bundle data) {
        int status = data.getInt("status");
        // On success the selected provider is requested; its answer arrives at onMvpdIdStatus,
        // which completes a waiting CHECK_AUTHN request. A blocking authentication check therefore
        // succeeds only once the MVPD id is known.
        if (status == 1) {
            accessEnabler.getSelectedProvider();
            dispatchEvent(AdobePassEvent.EVENT_AUTHENTICATED, data);
            if (loginRequested)
                dispatchEvent(AdobePassEvent.EVENT_LOGIN_SUCCESS, data);
            loginRequested = false;
        } else if (status == 0) {
            // Status 0 fails the waiting authentication request here, since no provider lookup
            // follows.
            completeRequest(data, false, RequestType2.CHECK_AUTHN);
            dispatchEvent(AdobePassEvent.EVENT_NOT_AUTHENTICATED, data);
            loginRequested = false;
        } else {
            loginRequested = false;
            AnvtLog.e(TAG, "Unknown state!");
        }
    }

    @Override
    protected void onAuthzSuccess(Bundle data) {
        // Both authorization callbacks complete the oldest waiting CHECK_AUTHZ request, with
        // success true here and false in onAuthzFail, and pass the callback bundle unchanged.
        completeRequest(data, true, RequestType2.CHECK_AUTHZ);
        dispatchEvent(AdobePassEvent.EVENT_AUTHZ_SUCCESS, data);
    }

    @Override
    protected void onAuthzFail(Bundle data) {
        completeRequest(data, false, RequestType2.CHECK_AUTHZ);
        dispatchEvent(AdobePassEvent.EVENT_AUTHZ_FAIL, data);
    }

    @Override
    protected void onMvpdIdStatus(Bundle data) {
        // Also reached from getMvpdID, so a provider answer completes a waiting authentication
        // request even when it was not started by onAuthnStatus.
        completeRequest(data, true, RequestType2.CHECK_AUTHN);
        dispatchEvent(AdobePassEvent.EVENT_MVPD_ID, data);
    }

    @Override
    protected void onMvpdSelectionNeeded(Bundle data) {
        // A pending id from setSelectedMVPDID is chosen without showing a picker; otherwise the
        // listener is asked to present one.
        if (pendingMvpdId != null) {
            AnvtLog.d(TAG, "Trying to perform silent login for " +
                    pendingMvpdId);
            accessEnabler.setSelectedProvider(pendingMvpdId);
            pendingMvpdId = null;
        } else {
            dispatchEvent(AdobePassEvent.EVENT_NEED_MVPD_PICKER, data);
        }
    }

    @Override
    protected void onNavigate(Bundle data) {
        String url = data.getString("url");
        AnvtLog.d(TAG, "navigate url: " + url);
        if (url == null) {
            return;
        }
        // indexOf greater than 0 requires the fragment after the first character, which holds for
        // any absolute URL whose path contains it.
        if (url.indexOf("/authenticate/saml") > 0) {
            // Needs to launch the activity to show the weblogin page.
            dispatchEvent(AdobePassEvent.EVENT_NEED_LOGIN_ACTIVITY, data);
        } else if (url.indexOf("/logout") > 0) {
            // Load the logout url in a hidden webview
            Context context = contextRef.get();
            // The context is kept only as a reference, so it may already be gone; the logout page
            // is then not loaded.
            if (context == null) {
                AnvtLog.e(TAG, "Context set to null");
                return;
            }
            // The invisible WebView runs the provider's logout page with JavaScript enabled and
            // nothing saved; webViewClient watches it for the redirect URL.
            WebView webView = new WebView(context);
            webView.setWebViewClient(webViewClient);
            webView.setVisibility(View.INVISIBLE);
            WebSettings webSettings = webView.getSettings();
            webSettings.setSaveFormData(false);
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            Log.d(TAG, "Loading: " + url);
            webView.loadUrl(url);
        } else if (url.equalsIgnoreCase(AccessEnabler.ADOBEPASS_REDIRECT_URL)) {
            // The enabler navigates to its redirect URL when a flow ends; only a pending logout
            // produces EVENT_LOGGED_OUT here, and the pending action is cleared either way.
            if (pendingAction == AuthAction.LOGOUT) {
                dispatchEvent(AdobePassEvent.EVENT_LOGGED_OUT, null);
            } else if (pendingAction == AuthAction.LOGIN) {
                AnvtLog.d(TAG, "logged in?");
            }
            pendingAction = null;
        } else {
            AnvtLog.e(TAG, "Unhandled navigate request from adobepass: "
                    + url);
        }
    }
    /**
     * Serves only the hidden logout WebView: reaching the decoded redirect URL dispatches
     * EVENT_LOGGED_OUT and stops the load, and other pages load normally.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "Loading URL: " + url);
            try {
                // The redirect constant is URL-decoded before comparing because the WebView
                // reports decoded URLs; onNavigate compares the raw constant instead.
                String redirectUrl = URLDecoder.decode(
                        AccessEnabler.ADOBEPASS_REDIRECT_URL, "UTF-8");
                if (url.equals(redirectUrl)) {
                    dispatchEvent(AdobePassEvent.EVENT_LOGGED_OUT, null);
                    return true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "Page started: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "Page loaded: " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, description);
            Log.d(TAG, failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling stops the load, so this WebView never reaches the redirect and sends no
            // logged-out event.
            Log
                    .d(TAG, "Terminating due to SSL error.");
            // If an SSL error occurred,
            // simply terminate the PASS dance!
            handler.cancel();
        }
    };

    @Override
    protected void onPassGuid(Bundle data) {
        // Only the passguid value is copied into its own bundle for EVENT_PASS_GUID; the full
        // callback bundle is then always sent as tracking data, whether or not the key exists.
        if (data.containsKey("passguid")) {
            Bundle passGuidBundle = new Bundle();
            passGuidBundle.putString("passguid",
                    data.getString("passguid"));
            dispatchEvent(AdobePassEvent.EVENT_PASS_GUID, passGuidBundle);
        }
        dispatchEvent(AdobePassEvent.EVENT_SENDING_TRACKING_DATA, data);
    }

    // Callback on PASS metadata results
    // (authN TTL, zipcode or max rating)
    @Override
    protected void onMetadataResult(Bundle data) {
        // Key type 0 carries the authentication expiry and type 3 the user metadata; type 1 and
        // any other key produce no event. For type 0 the result text is parsed with the pattern
        // yyyy/MM/dd HH:mm:ss 'GMT' Z and sent as epoch milliseconds under "expire", and a missing
        // or unparsable value becomes EVENT_ERROR_AUTHN_METADATA.
        Bundle resultBndl = new Bundle();
        MetadataKey key = (MetadataKey) data.getSerializable("key");
        int keyType = key.getKey();
        if (keyType == 0) {
            MetadataStatus result = (MetadataStatus) data.getSerializable("result");
            if (result == null || result.toString() == null) {
                resultBndl.putString("reason", "Result is null");
                dispatchEvent(AdobePassEvent.EVENT_ERROR_AUTHN_METADATA, resultBndl);
            } else {
                String expire = result.toString();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss 'GMT' Z");
                try {
                    Date milli = dateFormat.parse(expire);
                    resultBndl.putLong("expire", milli.getTime());
                    dispatchEvent(AdobePassEvent.EVENT_NEW_AUTHN_METADATA, resultBndl);
                } catch (ParseException e) {
                    resultBndl.putString("reason", "Unable to parse date");
                    dispatchEvent(AdobePassEvent.EVENT_ERROR_AUTHN_METADATA, resultBndl);
                }

            }
        } else if (keyType == 1) {
            // not expected
        } else if (keyType == 3) {
            // getting user metadata (maxRating/zipcode)
            String targetMetadataName = key
                    .getArgument("user_metadata_name");

            // metadata holds the final value; decodedMetadata is set only when the value was
            // encrypted and decryption worked.
            String metadata = null;
            String decodedMetadata = null;

            MetadataStatus result = (MetadataStatus) data.getSerializable("result");
            if (result == null || result.getUserMetadataResult() == null) {
                // result maybe empty if no metadata found
            } else {
                boolean encrypted = result.isEncrypted();
                Object metadataObject = result.getUserMetadataResult();
                // Encrypted results arrive as Base64 text and are decrypted with the key from the
                // signing credential; if decryption fails both values stay null.
                if (encrypted) {
                    try {
                        String base64EncodedData = (String) metadataObject;
                        decodedMetadata = signingHelper.decrypt(base64EncodedData);
                        metadata = decodedMetadata;
                    } catch (AccessEnablerException e) {
                        AnvtLog.e(TAG, "Unable to decode encrypted adobe metadata: " +
                                e.getMessage());
                    }
                } else {
                    metadata = metadataObject.toString();
                }
            }
            // Each name fills "tag" and a value key. A name other than maxRating, zip or
            // encryptedZip leaves the bundle empty but still completes the waiter as a success.
            if (targetMetadataName.equals("maxRating")) {
                if (metadata != null) {
                    resultBndl.putString("tag", "maxRating");
                    resultBndl.putString("maxRating", metadata);
                }
            } else if (targetMetadataName
                    .equals("zip")) {
                // Decrypted zips keep only digits and dots, so a decrypted text such as ["12345"]
                // becomes 12345; plain values are passed unchanged.
                if (decodedMetadata != null) {
                    // handle the Decoded ZIP
                    String finalZip = decodedMetadata.replaceAll("[^\\d.]", "");
                    AnvtLog.d(TAG, "Zip: " + finalZip);
                    resultBndl.putString("tag", "zip");
                    resultBndl.putString("zip", finalZip);
                } else if (metadata != null) {
                    // handle the plain ZIP
                    AnvtLog.d(TAG, "Zip: " + metadata);
                    resultBndl.putString("tag", "zip");
                    resultBndl.putString("zip", metadata);
                }
            } else if (targetMetadataName
                    .equals("encryptedZip")) {
                // Unlike "zip", this branch always writes the key, using an empty string when no
                // value was found.
                String finalZip = "";
                if (decodedMetadata != null) {
                    // handle the Decoded ZIP
                    finalZip = decodedMetadata.replaceAll("[^\\d.]", "");
                } else if (metadata != null) {
                    // handle the plain ZIP
                    finalZip = metadata;
                }
                AnvtLog.d(TAG, "Zip: " + finalZip);
                resultBndl.putString("tag", "zip");
                resultBndl.putString("zip", finalZip);
            }
            // The waiter gets the reduced bundle, not the raw callback data, so
            // AuthResult.getMaxRating and getZip can read it.
            completeRequest(resultBndl, true, RequestType2.GET_USER_METADATA);
            // {maxRating, zip} assumes only one item
            dispatchEvent(AdobePassEvent.EVENT_NEW_METADATA, resultBndl);
        }
    }

    @Override
    protected void onPreflightResult(Bundle data) {
        // Listeners get the authorized ids under "list", while a blocking preflight waiter gets
        // the original bundle with the ids still under "resources".
        ArrayList<String> resources = data.getStringArrayList("resources");
        Bundle resultBndl = new Bundle();
        resultBndl.putStringArrayList("list", resources);
        completeRequest(data, true, RequestType2.PREFLIGHT);
        dispatchEvent(AdobePassEvent.EVENT_LIST_AUTHORIZED_PREFLIGHT, resultBndl);
    }

    /**
     * Answers through onAuthnStatus; returns false and sends EVENT_ERROR before initialization.
     */
    public boolean checkAuthenticated() {
        if (!initialized) {
            Bundle data = new Bundle();
            data.putString("message", "Adobe manager is not initialized.");
            dispatchEvent(AdobePassEvent.EVENT_ERROR, data);
            return false;
        }
        accessEnabler.checkAuthentication();
        return true;
    }

    /**
     * Asks for the authentication expiry of one resource; the answer arrives as the type 0 branch
     * of onMetadataResult. There is no initialization check.
     */
    public boolean getMetadataAuthNTTL(String tag) {
        MetadataKey key = new MetadataKey(0);
        key.addArgument(new SerializableNameValuePair(
                "resource_id", tag));
        accessEnabler.getMetadata(key);
        return true;
    }

    /**
     * Sends one user metadata name under key type 3; the answer is handled in the type 3 branch of
     * onMetadataResult. A null name returns false without a request.
     */
    public boolean getMetadata(String targetMetadataName) {
        String[] userMetadataNames = {targetMetadataName};
        if (targetMetadataName == null) {
            return false;
        }
        MetadataKey key = new MetadataKey(3);
        for (String userMetadataName : userMetadataNames) {
            key.addArgument(new SerializableNameValuePair(
                    "user_metadata_name",
                    userMetadataName));
        }
        accessEnabler.getMetadata(key);
        return true;
    }

    /**
     * Despite its message, this refuses only an uninitialized manager; it marks the login as
     * requested so onAuthnStatus can add EVENT_LOGIN_SUCCESS.
     */
    public boolean login() {
        if (!initialized) {
            Bundle data = new Bundle();
            data.putString("message",
                    "Either session has not initiated or the user is already logged in.");
            dispatchEvent(AdobePassEvent.EVENT_ERROR, data);
            return false;
        }
        loginRequested = true;
        accessEnabler.getAuthentication();
        return true;
    }

    /**
     * A null MVPD means the picker was cancelled: the login flag is cleared and null is passed to
     * the enabler.
     */
    public void setSelectedMVPD(Mvpd mvpd) {
        if (mvpd != null) {
            accessEnabler.setSelectedProvider(mvpd.getId());
            AnvtLog.d(TAG, "Selected MVPD: " + mvpd);
        } else {
            loginRequested = false;
            AnvtLog.d(TAG, "Selected MVPD: CANCELED");
            accessEnabler.setSelectedProvider(null);
        }
    }

    public void setSelectedMVPDID(String mvpdId){
        // With a standard login in progress, or with a null id, the id goes straight to
        // setSelectedProvider.
        if(!loginRequested && mvpdId != null){
            // Try a silent login, will send out a request to API Frwk.
            // If the login user don't have any logged in session.
            // Then API framework will call onMvpdSelectionNeeded()
            // In this callback we check the pendingMvpdId
            // and set login MVPD

            this.pendingMvpdId = mvpdId;
            AnvtLog.d(TAG, "Invoking silent login for " + mvpdId);
            accessEnabler.getAuthentication();
        } else {
            // Simply setSelected MVPD in API Frwk.
            // Here, loginRequested = true
            // (It means it's during standard login)

            accessEnabler.setSelectedProvider(mvpdId);
            AnvtLog.d(TAG, "Selected MVPD: " + mvpdId);
        }
    }

    /**
     * The token result comes back through a callback; false means no request was made.
     */
    public boolean getAuthenticationToken() {
        if (!initialized) {
            Bundle data = new Bundle();
            data.putString("message", "Adobe pass is not initialized.");
            dispatchEvent(AdobePassEvent.EVENT_ERROR, data);
            return false;
        }
        accessEnabler.getAuthenticationToken();
        return true;
    }

    private enum AuthAction {
        LOGIN, LOGOUT;
    }

    /**
     * Set to LOGOUT by logout and cleared when onNavigate sees the redirect URL.
     */
    private AuthAction pendingAction;

    public boolean logout() {
        if (!initialized) {
            Bundle data = new Bundle();
            data.putString("message", "Adobe pass is not initialized.");
            dispatchEvent(AdobePassEvent.EVENT_ERROR, data);
            return false;
        }
        pendingAction = AuthAction.LOGOUT;
        accessEnabler.logout();
        return true;
    }

    /**
     * The provider answer arrives in onMvpdIdStatus, which also completes a waiting CHECK_AUTHN
     * request.
     */
    public boolean getMvpdID() {
        if (!initialized) {
            Bundle data = new Bundle();
            data.putString("message", "User is not athenticated yet.");
            dispatchEvent(AdobePassEvent.EVENT_ERROR, data);
            return false;
        }

        accessEnabler.getSelectedProvider();
        return true;
    }

    /**
     * Uses getAuthorization without an initialization check; results arrive at onAuthzSuccess or
     * onAuthzFail.
     */
    public boolean checkAuthorized(String resourceId) {
        AnvtLog.d(TAG, "getAuthorization for channel:" + resourceId);
        accessEnabler.getAuthorization(resourceId);
        return true;
    }

    /**
     * Returns a copy, so callers cannot change the stored whitelist.
     */
    public ArrayList<String> getWhitelistedMvpds() {
        ArrayList<String> result = new ArrayList<String>();
        result.addAll(whitelist);
        return result;
    }

    /**
     * A null or empty array is refused before any request, unlike getPreflightSync, which accepts
     * an empty array.
     */
    public boolean checkPreflight(String[] resources) {
        if (resources == null || resources.length == 0) {
            return false;
        }

        ArrayList<String> list = new ArrayList<String>(Arrays.asList(resources));
        accessEnabler.checkPreauthorizedResources(list);
        return true;
    }

    /**
     * With no listener (after close) the event is only logged and true is returned, so callers see
     * the same result as a handled event.
     */
    protected boolean dispatchEvent(AdobePassEvent event, Bundle data) {
        if (listener != null) {
            return listener.onAdobePassEvent(event, data);
        } else {
            AnvtLog.d(TAG, "Request completed after the application is closed? " + event);
            return true;
        }
    }

    /**
     * Blocks the calling thread for up to 4800 ms; null means not ready, paused or no answer in
     * time. If callbacks are delivered on the thread blocked here, they cannot run until the wait
     * ends.
     */
    public AuthResult checkAuthentionSynch() {
        if (!initialized || paused) {
            AnvtLog.e(TAG, "checkAuthentionSynch() called before being ready?");
            return null;
        }
        PendingRequest request = new PendingRequest(RequestType2.CHECK_AUTHN);
        synchronized (pendingRequests) {
            // LinkedList.offer returns true, so this branch does not return in practice.
            if (!pendingRequests.offer(request)) {
                return null;
            }
        }
        checkAuthenticated();
        return awaitResult(request);
    }

    public AuthResult checkAuthorizationSynch(String resourceId) {
        if (!initialized || paused) {
            AnvtLog.e(TAG, "checkAuthorizationSynch() called before being ready?");
            return null;
        }
        AnvtLog.d(TAG, "getAuthorization synchronously for channel:" + resourceId);

        // Uses checkAuthorization, unlike the asynchronous checkAuthorized, and waits for
        // onAuthzSuccess or onAuthzFail.
        PendingRequest request = new PendingRequest(RequestType2.CHECK_AUTHZ);
        synchronized (pendingRequests) {
            pendingRequests.offer(request);
        }

        accessEnabler.checkAuthorization(resourceId);

        return awaitResult(request);
    }

    public AuthResult getUserMetadataSync(String userMetadata) {
        if (!initialized || paused) {
            AnvtLog.e(TAG, "getUserMetadataSync() called before being ready?");
            return null;
        }
        AnvtLog.d(TAG, "getMetaData synchronously for user metaData:" + userMetadata);

        PendingRequest request = new PendingRequest(RequestType2.GET_USER_METADATA);
        String[] userMetadataNames = {userMetadata};

        // The null check comes before queueing, so a rejected call leaves nothing in the queue.
        if (userMetadata == null) {
            return null;
        }

        synchronized (pendingRequests) {
            pendingRequests.offer(request);
        }

        MetadataKey key = new MetadataKey(3);
        for (String userMetadataName : userMetadataNames) {
            key.addArgument(new SerializableNameValuePair(
                    "user_metadata_name",
                    userMetadataName));
        }
        accessEnabler.getMetadata(key);

        return awaitResult(request);
    }

    /**
     * Unlike the other blocking calls, this does not check the initialized or paused flags, though
     * awaitResult still returns null in those states.
     */
    public AuthResult getPreflightSync(String[] resources) {
        if (resources == null) {
            return null;
        }
        AnvtLog.d(TAG, "getPreflightSync for lisr:" + resources.length);
        PendingRequest request = new PendingRequest(RequestType2.PREFLIGHT);

        synchronized (pendingRequests) {
            pendingRequests.offer(request);
        }
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(resources));
        accessEnabler.checkPreauthorizedResources(list);

        return awaitResult(request);
    }

    /**
     * Gives the result to the first queued request of the matching type and wakes it; the entry
     * stays queued until its waiter removes it, so a second callback of that type before then
     * lands on the same request.
     */
    private void completeRequest(Bundle resultData, boolean isSuccess,
                                 RequestType2 type) {
        synchronized (pendingRequests) {
            for (PendingRequest r : pendingRequests) {
                if (r.getType() == type) {
                    synchronized (r) {
                        r.setResult(resultData, isSuccess);
                        r.notify();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Setting paused first makes new blocking calls and awaitResult return null, then every
     * current waiter is woken with a failed, empty result.
     */
    public void onPause() {
        paused = true;
        // unblock all waiters
        releaseWaiters();
    }

    public void onResume() {
        paused = false;
    }

    /**
     * Each request gets an empty bundle marked failed, so its accessors return null rather than
     * the waiter timing out.
     */
    private void releaseWaiters() {
        synchronized (pendingRequests) {
            for (PendingRequest r : pendingRequests) {
                synchronized (r) {
                    r.setResult(new Bundle(), false);
                    r.notify();
                }
            }
        }
    }

    /**
     * The method is synchronized on the manager, so only one thread waits at a time and other
     * blocking calls queue behind it. A result stored before the wait starts is not lost: the wait
     * runs until timeout and getResult still returns it. After a timeout or interruption with no
     * callback, the result is null.
     */
    private synchronized AuthResult awaitResult(PendingRequest request) {
        synchronized (request) {
            try {
                if (!initialized || paused) {
                    return null;
                } else
                    request.wait(4800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized (pendingRequests) {
            pendingRequests.remove(request);
        }
        return request.getResult();
    }

    /**
     * Accessors return null when the request failed or the key is missing, so a failed request
     * never exposes partial data.
     */
    public class AuthResult {
        private Bundle bundle;
        private boolean success;

        private AuthResult(boolean success, Bundle bundle) {
            this.bundle = bundle;
            this.success = success;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMvpdId() {
            if (!success)
                return null;
            if (bundle.containsKey("mvpd_id"))
                return bundle.getString("mvpd_id");
            return null;
        }

        public String getToken() {
            if (!success)
                return null;
            if (bundle.containsKey("token"))
                return bundle.getString("token");
            return null;
        }

        public String getMaxRating() {
            if (!success)
                return null;
            if (bundle.containsKey("maxRating"))
                return bundle.getString("maxRating");
            return null;
        }

        public String getZip() {
            if (!success)
                return null;
            if (bundle.containsKey("zip"))
                return bundle.getString("zip");
            return null;
        }
    }

    /**
     * result stays null until setResult; both accessors lock the request, which completeRequest
     * and releaseWaiters also lock before notify.
     */
    private class PendingRequest {
        private final RequestType2 type;
        private AuthResult result;

        public PendingRequest(RequestType2 type) {
            this.type = type;
        }

        public RequestType2 getType() {
            return type;
        }

        public synchronized AuthResult getResult() {
            return result;
        }

        public synchronized void setResult(Bundle bundle, boolean success) {
            result = new AuthResult(success, bundle);
        }
    }

    @Override
    public boolean onDataEvent(JalvilixGlobals.DataEvent event, String userData, Bundle extra) {
        // Opens the picker with the MVPD data when no preferred MVPD is set;
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context. Otherwise the
        // preferred id is selected directly.
        if (event == JalvilixGlobals.DataEvent.ADOBEPASS_MVPD_PICKER_NEEDED) {
            if (preferredMvpd == null) {
                // picker UI is needed
                Context context = contextRef.get();
                if (context == null) {
                    AnvtLog.e(TAG, "Context set to null");
                    return false;
                }
                Intent i = new Intent(context, MvpdPickerActivity.class);
                i.putExtra("mvpd_bundled_data", extra);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                accessEnabler.setSelectedProvider(preferredMvpd);
            }
            return true;
        } else if (event == JalvilixGlobals.DataEvent.ADOBEPASS_LOGIN_VIEW_NEEDED) {
            Context context = contextRef.get();
            if (context == null) {
                AnvtLog.e(TAG, "Context set to null");
                return false;
            }
            // The login page URL from the extras is shown in MvpdLoginActivity; this branch still
            // returns false after starting it.
            Intent i = new Intent(context, MvpdLoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("url", extra.getString("url"));
            context.startActivity(i);
        }
        return false;
    }

    @Override
    public boolean onInternalEvent(InternalEvents.InternalEvent event, Bundle ctx) {
        // Commands match without case, and both loginTempPass and setSelectedMVPD go through
        // setSelectedMVPDID with the mvpdId from commandExtra. Any non-null command returns true,
        // even an unknown one, and the results of the called methods are not checked.
        if (event == InternalEvents.InternalEvent.HANDLE_ADOBE_COMMAND) {
            String command = ctx.getString("command");
            if (command == null)
                return false;
            if (command.equalsIgnoreCase("checkAuthN"))
                checkAuthenticated();
            else if (command.equalsIgnoreCase("login"))
                login();
            else if (command.equalsIgnoreCase("loginTempPass")) {
                Bundle commandExtra = ctx.getBundle("commandExtra");
                setSelectedMVPDID(commandExtra.getString("mvpdId"));
            } else if (command.equalsIgnoreCase("logout"))
                logout();
            else if (command.equalsIgnoreCase("setSelectedMVPD")) {
                Bundle commandExtra = ctx.getBundle("commandExtra");
                setSelectedMVPDID(commandExtra.getString("mvpdId"));
            }

            return true;
        }
        return false;
    }

    /**
     * Blocks for up to 4800 ms through checkAuthentionSynch; a null or failed result gives
     * authenticated false and an empty mvpdID.
     */
    private void buildAuthBundle() {
        AuthResult result = checkAuthentionSynch();
        Bundle extra = new Bundle();
        if (result != null && result.success) {
            extra.putBoolean("authenticated", true);
            extra.putString("mvpdID", result.getMvpdId());
        } else {
            extra.putBoolean("authenticated", false);
            extra.putString("mvpdID", "");
        }
    }
}
