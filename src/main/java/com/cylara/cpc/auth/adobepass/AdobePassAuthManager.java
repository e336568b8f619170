/*
 * Bridges the player SDK's Adobe Pass manager to the CPAuthManager interface. init writes the
 * module config into the SDK config and creates the manager; its EVENT_INIT_SUCCESS then loads the
 * provider list before the init callback fires. Requests such as status checks, authorizations,
 * zip lookups and logout queue their callbacks and call the manager; onAdobePassEvent answers them
 * later from the matching event. A sign-in completes over two events and a TTL lookup:
 * EVENT_AUTHENTICATED, then EVENT_MVPD_ID, then the authN-TTL metadata, and only then are waiting
 * checks answered. initWithConfig must run before init, because the server and credentials come
 * from moduleConfig.
 */
package com.cylara.cpc.auth.adobepass;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cylara.cpc.auth.CPAuthManager;
import com.cylara.cpc.auth.MVPDListProvider.DPIMListAsync;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.model.MVPD;
import com.cylara.cpc.core.network.response.ConfigError;
import com.jalvilix.androidsdk.data.adobepass.AdobePassEvents;
import com.jalvilix.androidsdk.data.adobepass.AdobePassListener;
import com.jalvilix.androidsdk.data.adobepass.AdobePassManager;
import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Auth module for in-app provider sign-in (the provider picker flow) over Adobe Pass: the player
 * SDK's AdobePass manager drives the AccessEnabler, this module turns its events into the
 * CPAuthManager callbacks. Picking a provider opens the provider's sign-in page (the SDK's login
 * activity); when it returns, the sign-in is checked again and reported.
 *
 * <p>Module config: "server" (sign-in service; https:// is added when no scheme is given),
 * "requestorID", "privateKey" (the requestor's signing credential, a base64 PKCS#12 file),
 * "publicKey" (that credential's password), "MVPDList" "DPIM" with "DPIMUrl" for the provider list,
 * optional specificConfig.ttl (seconds) used as sign-in lifetime when the service gives none
 * (default one day).</p>
 */
public class AdobePassAuthManager implements com.cylara.cpc.core.module.Module, CPAuthManager, AdobePassListener {
    private static final String TAG = "AdobePassAuthManager";
    /**
     * One day in milliseconds, 24*60*60*1000 = 86,400,000; used when specificConfig.ttl is missing
     * or not positive.
     */
    private static final long DEFAULT_TTL_MS = 24L * 60 * 60 * 1000;

    private com.cylara.cpc.core.config.Module moduleConfig;
    private Context context;
    private AdobePassManager passManager;
    /**
     * Set by init and cleared by failInit or initDone, so the init callback hears at most one
     * outcome; while it is non-null, init is still pending as far as EVENT_ERROR is concerned.
     */
    private InitAuthManagerCallback initCallback;

    /**
     * Filled from DPIM; it stays empty when no DPIM list is configured or the load returns null,
     * and providerById then builds id-only entries.
     */
    private ArrayList<MVPD> mvpdList = new ArrayList<>();
    private HashMap adobeErrorMapping;
    /**
     * Provider of the last completed sign-in; set in ttlKnown, cleared by logout.
     */
    private MVPD selectedMvpd;

    /**
     * Status callbacks waiting for the next sign-in outcome; answerChecks answers all of them
     * together, so overlapping checks share one result.
     */
    private final List<CheckAuthenticationStatusCallback> pendingChecks = new ArrayList<>();
    /**
     * True between EVENT_AUTHENTICATED and the EVENT_MVPD_ID that follows it; an EVENT_MVPD_ID
     * arriving without it is ignored.
     */
    private boolean awaitingProvider;
    /**
     * True while the authN TTL request for resolvingMvpd is outstanding; metadata events outside
     * that window are ignored.
     */
    private boolean awaitingTtl;
    private MVPD resolvingMvpd;
    /**
     * Kept in request order; each AUTHZ event answers the oldest entry, first in, first out.
     */
    private final List<AuthorizeResourceCallback> pendingAuthorizations = new ArrayList<>();
    private final List<ServiceZipCallback> pendingZips = new ArrayList<>();
    /**
     * Only the latest logout callback is kept; a second logout before EVENT_LOGGED_OUT replaces
     * the first.
     */
    private LogoutCallback pendingLogout;

    @Override
    public void initWithConfig(com.cylara.cpc.core.config.Module module) {
        moduleConfig = module;
    }

    @Override
    public com.cylara.cpc.core.config.Module getConfig() {
        return moduleConfig;
    }

    @Override
    public void init(Context context, InitAuthManagerCallback callback) {
        // Keeps the application context, which outlives activities, and falls back to the given
        // context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.initCallback = callback;
        // Reuses the SDK config singleton when it exists, otherwise creates it, so the Adobe
        // parameters below are written on the shared instance either way.
        JalvilixConfig config = JalvilixConfig.getInstance();
        if (config == null) {
            config = JalvilixConfig.createNew(this.context, null, null, null);
        }
        config.adobepass.setParam(JalvilixConfig.AdobeParam.server_url.toString(), serverUrl());
        config.adobepass.setParam(JalvilixConfig.AdobeParam.requestor.toString(), moduleConfig.getRequestorID());
        // privateKey carries the signing credential and publicKey its password, as the class
        // comment describes; the parameter names are the SDK's, not the config's.
        config.adobepass.setParam(JalvilixConfig.AdobeParam.credential.toString(), moduleConfig.getPrivateKey());
        config.adobepass.setParam(JalvilixConfig.AdobeParam.adobepass_password.toString(), moduleConfig.getPublicKey());
        // Creating the manager only starts initialization; the result arrives later as
        // EVENT_INIT_SUCCESS or EVENT_INIT_FAILED in onAdobePassEvent.
        passManager = AdobePassManager.createNew(this.context, this);
        if (passManager == null) {
            failInit("Adobe Pass could not be initialized");
        }
    }

    private String serverUrl() {
        String server = moduleConfig.getServer();
        if (TextUtils.isEmpty(server) || server.contains("://")) {
            return server;
        }
        return "https://" + server;
    }

    /**
     * Takes and clears the init callback before calling it, so a later EVENT_ERROR or a second
     * failure cannot report again; the ConfigError carries code 0 and the server URL.
     */
    private void failInit(String message) {
        InitAuthManagerCallback callback = initCallback;
        initCallback = null;
        if (callback != null) {
            callback.onInitializationFailure(new ConfigError(0, serverUrl(), message));
        }
    }

    /**
     * Runs after the SDK reports init success. With MVPDList "DPIM" and a DPIMUrl, the list is
     * fetched on the thread pool and init completes only when it returns; otherwise init completes
     * at once with an empty list. A null list keeps the previous one, while the error mapping is
     * replaced even by null.
     */
    private void loadProviders() {
        String dpimUrl = moduleConfig.getDPIMUrl();
        if ("DPIM".equals(moduleConfig.getMVPDList()) && !TextUtils.isEmpty(dpimUrl)) {
            new DPIMListAsync(context, dpimUrl, new DPIMListAsync.CompletionListener() {
                @Override
                public void onFinished(ArrayList<MVPD> list, HashMap map) {
                    if (list != null) {
                        mvpdList = list;
                    }
                    adobeErrorMapping = map;
                    initDone();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            initDone();
        }
    }

    /**
     * Same take-and-clear as failInit, so only the first of success or failure reaches the caller.
     */
    private void initDone() {
        InitAuthManagerCallback callback = initCallback;
        initCallback = null;
        if (callback != null) {
            callback.onInitializationSuccess();
        }
    }

    //
    // CPAuthManager
    //

    @Override
    public void checkAuthenticationStatus(CheckAuthenticationStatusCallback callback) {
        // Before the SDK has finished initializing, the check is answered at once and is not
        // queued.
        if (passManager == null || !passManager.isInitialized()) {
            if (callback != null) {
                callback.onNotAuthenticated("Adobe Pass is not initialized");
            }
            return;
        }
        // The callback is queued before the manager call, so an outcome event delivered during
        // that call still finds it.
        if (callback != null) {
            pendingChecks.add(callback);
        }
        passManager.checkAuthenticated();
    }

    /**
     * Already signed in: onAuthenticated. Otherwise the provider list is offered
     * (onAuthenticationRequested) and the sign-in goes on with setSelectedProvider.
     */
    @Override
    public void getAuthentication(final GetAuthenticationCallback callback) {
        // Goes through the status check; when not signed in, the caller gets a copy of the
        // provider list, so changing that copy leaves mvpdList untouched, and the error text is
        // dropped.
        checkAuthenticationStatus(new CheckAuthenticationStatusCallback() {
            @Override
            public void onAuthenticated(MVPD mvpd) {
                if (callback != null) {
                    callback.onAuthenticated(mvpd);
                }
            }

            @Override
            public void onNotAuthenticated(String serviceZip) {
                if (callback != null) {
                    callback.onAuthenticationRequested(new ArrayList<>(mvpdList));
                }
            }
        });
    }

    /**
     * Starts the sign-in with the provider (its sign-in page opens); the status callback hears the
     * outcome. A null provider cancels the sign-in in progress.
     */
    @Override
    public void setSelectedProvider(String providerId, CheckAuthenticationStatusCallback statusCallback,
                                    SetSelectedProviderCallback selectedCallback) {
        // Unlike checkAuthenticationStatus, this only requires the manager to exist, not to have
        // finished initializing.
        if (passManager == null) {
            if (statusCallback != null) {
                statusCallback.onNotAuthenticated("Adobe Pass is not initialized");
            }
            return;
        }
        // A null provider clears the selection and returns without calling either callback.
        if (providerId == null) {
            passManager.setSelectedMVPD(null);
            return;
        }
        if (statusCallback != null) {
            pendingChecks.add(statusCallback);
        }
        // Looked up first so the success callback gets the DPIM entry, or an id-only MVPD for an
        // id not in the list.
        MVPD mvpd = providerById(providerId);
        passManager.setSelectedMVPDID(providerId);
        if (selectedCallback != null) {
            // Success is reported as soon as the selection is handed to the manager; whether the
            // sign-in works arrives later through statusCallback.
            selectedCallback.onProviderSelectionSuccess(mvpd, "");
        }
    }

    @Override
    public void completeAuthentication(CheckAuthenticationStatusCallback callback) {
        // Completion is another status check: the callback is queued and answered by the next
        // sign-in outcome.
        checkAuthenticationStatus(callback);
    }

    @Override
    public void authorizeResource(String resourceId, AuthorizeResourceCallback callback) {
        // Only a missing manager fails immediately, with code ADOBE_INIT_FAILED; an uninitialized
        // manager is still asked.
        if (passManager == null) {
            if (callback != null) {
                callback.onResourceAuthorizationFailure("ADOBE_INIT_FAILED", "Adobe Pass is not initialized");
            }
            return;
        }
        if (callback != null) {
            pendingAuthorizations.add(callback);
        }
        passManager.checkAuthorized(resourceId);
    }

    @Override
    public void serviceZip(ServiceZipCallback callback) {
        // Without a manager the zip is answered as the empty string rather than as an error.
        if (passManager == null) {
            if (callback != null) {
                callback.onServiceZipSuccess("");
            }
            return;
        }
        if (callback != null) {
            pendingZips.add(callback);
        }
        // Asks for the "zip" metadata; an EVENT_NEW_METADATA tagged "zip", or carrying no tag,
        // answers every queued zip callback.
        passManager.getMetadata("zip");
    }

    @Override
    public void authorizeForserviceZip(final AuthZServiceCallback callback) {
        authorizeResource(getRequestorId(), new AuthorizeResourceCallback() {
            @Override
            public void onResourceAuthorizationSuccess(String url, String resourceID) {
                serviceZip(new ServiceZipCallback() {
                    @Override
                    public void onServiceZipSuccess(String serviceZip) {
                        callback.onServiceZipSuccess(serviceZip);
                    }
                });
            }

            @Override
            public void onResourceAuthorizationFailure(String url, String localizedMsg) {
            }
        });
    }

    @Override
    public void logout(LogoutCallback callback) {
        // Local sign-in state is cleared before the manager call, so getSelectedMvpd returns null
        // even while the logout is still running.
        selectedMvpd = null;
        CloudpathShared.mvpdId = null;
        // With no manager, or when logout() returns false, success is reported at once; otherwise
        // it waits for EVENT_LOGGED_OUT.
        if (passManager == null || !passManager.logout()) {
            if (callback != null) {
                callback.onLogoutSuccess();
            }
            return;
        }
        pendingLogout = callback;
    }

    @Override
    public void loginCanceled(CancelLogin callback) {
        // The null selection cancels the sign-in in progress, as in setSelectedProvider; success
        // is reported whether or not a manager exists.
        if (passManager != null) {
            passManager.setSelectedMVPD(null);
        }
        if (callback != null) {
            callback.onLoginCanceledSuccess();
        }
    }

    @Override
    public String getVersion() {
        return CloudpathShared.cloudpathVersion;
    }

    @Override
    public MVPD getSelectedMvpd() {
        return selectedMvpd;
    }

    @Override
    public HashMap getDPIMErrorMapping() {
        return adobeErrorMapping;
    }

    @Override
    public String getRequestorId() {
        return moduleConfig.getRequestorID();
    }

    //
    // AdobePass manager events
    //

    @Override
    public boolean onAdobePassEvent(AdobePassEvents.AdobePassEvent event, Bundle data) {
        // A null bundle becomes an empty one, so the getString calls below return null instead of
        // throwing.
        Bundle extras = data != null ? data : new Bundle();
        // Returns true for every event handled here and false for all others.
        switch (event) {
            case EVENT_INIT_SUCCESS:
                loadProviders();
                return true;
            case EVENT_INIT_FAILED:
                failInit("Adobe Pass requestor was refused");
                return true;
            case EVENT_ERROR:
                Log.e(TAG, "Adobe Pass error: " + extras.getString("message"));
                // An error fails init only while init is still pending; after that it is only
                // logged.
                if (initCallback != null) {
                    failInit(extras.getString("message"));
                }
                return true;
            case EVENT_AUTHENTICATED:
                // The provider id follows as EVENT_MVPD_ID.
                awaitingProvider = true;
                return true;
            case EVENT_MVPD_ID:
                // Only the EVENT_MVPD_ID that follows EVENT_AUTHENTICATED starts the TTL lookup.
                if (awaitingProvider) {
                    awaitingProvider = false;
                    providerSignedIn(extras.getString("mvpd_id"));
                }
                return true;
            case EVENT_NOT_AUTHENTICATED:
                // Drops any half-finished sign-in and answers all queued checks; an empty or
                // missing err_code becomes the generic "User Not Authenticated Error".
                awaitingProvider = false;
                String error = extras.getString("err_code");
                answerChecks(null, TextUtils.isEmpty(error) ? "User Not Authenticated Error" : error);
                return true;
            case EVENT_NEW_AUTHN_METADATA:
                if (awaitingTtl) {
                    // The expiry is the "expire" long when present, otherwise now plus the
                    // configured TTL; for example ttl 3600 in the config and no expire gives now +
                    // 3,600,000 ms.
                    ttlKnown(extras.getLong("expire", System.currentTimeMillis() + configuredTtlMs()));
                }
                return true;
            case EVENT_ERROR_AUTHN_METADATA:
                if (awaitingTtl) {
                    // A failed TTL lookup still completes the sign-in, using the configured
                    // lifetime.
                    ttlKnown(System.currentTimeMillis() + configuredTtlMs());
                }
                return true;
            case EVENT_NEED_LOGIN_ACTIVITY:
                // The SDK's login activity shows the provider's sign-in page.
                passManager.onDataEvent(JalvilixGlobals.DataEvent.ADOBEPASS_LOGIN_VIEW_NEEDED, extras.getString("url"), extras);
                return true;
            case EVENT_NEED_MVPD_PICKER:
                // The app shows its own provider list; without a provider the sign-in ends here.
                answerChecks(null, "Provider not Selected Error");
                return true;
            // A cancelled provider login answers queued checks with the same text as a missing
            // provider pick.
            case EVENT_LOGIN_CANCELLED:
                answerChecks(null, "Provider not Selected Error");
                return true;
            case EVENT_AUTHZ_SUCCESS:
                // AUTHZ events answer the oldest queued authorization; a non-null token is what
                // makes it a success in authorizationDone.
                authorizationDone(extras.getString("token"), extras.getString("resource_id"), null, null);
                return true;
            case EVENT_AUTHZ_FAIL:
                authorizationDone(null, extras.getString("resource_id"), extras.getString("err_code"), extras.getString("err_description"));
                return true;
            case EVENT_NEW_METADATA:
                // Metadata events with another tag are left alone; an event with no tag at all
                // counts as the zip answer, and a missing zip value gives "".
                if ("zip".equals(extras.getString("tag")) || !extras.containsKey("tag")) {
                    answerZips(extras.getString("zip", ""));
                }
                return true;
            case EVENT_LOGGED_OUT:
                // Take-and-clear, so one EVENT_LOGGED_OUT answers one logout; with no pending
                // callback the event is ignored.
                LogoutCallback logout = pendingLogout;
                pendingLogout = null;
                if (logout != null) {
                    logout.onLogoutSuccess();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Second step of a sign-in: remembers the provider and asks for its authN TTL, while the
     * queued checks wait for ttlKnown. awaitingTtl is set before the request, so a metadata event
     * delivered during the call is not dropped.
     */
    private void providerSignedIn(String mvpdId) {
        MVPD mvpd = providerById(mvpdId);
        resolvingMvpd = mvpd;
        awaitingTtl = true;
        passManager.getMetadataAuthNTTL(getRequestorId());
    }

    /**
     * Last step of a sign-in: stores the expiry on the MVPD, makes it the selected provider,
     * publishes its id in CloudpathShared.mvpdId and answers every waiting check with
     * onAuthenticated.
     */
    private void ttlKnown(long expiresMs) {
        awaitingTtl = false;
        MVPD mvpd = resolvingMvpd;
        resolvingMvpd = null;
        if (mvpd == null) {
            return;
        }
        // The expiry is stored as dd/MM/yyyy text in the default time zone; Locale.US keeps the
        // digits ASCII.
        mvpd.setTtl(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(expiresMs)));
        selectedMvpd = mvpd;
        CloudpathShared.mvpdId = mvpd.getId();
        answerChecks(mvpd, null);
    }

    /**
     * The config ttl is in seconds and multiplying by 1000L keeps the result in long range: ttl
     * 7200 gives 7,200,000 ms, while 0, a negative value or a missing specificConfig gives
     * DEFAULT_TTL_MS.
     */
    private long configuredTtlMs() {
        int ttl = moduleConfig.getSpecificConfig() != null ? moduleConfig.getSpecificConfig().getTtl() : 0;
        return ttl > 0 ? ttl * 1000L : DEFAULT_TTL_MS;
    }

    private void answerChecks(MVPD mvpd, String error) {
        // Copies and clears the queue before calling out, so a callback that starts a new check
        // queues it for the next outcome instead of being answered now or changing the list while
        // it is iterated.
        List<CheckAuthenticationStatusCallback> callbacks = new ArrayList<>(pendingChecks);
        pendingChecks.clear();
        for (CheckAuthenticationStatusCallback callback : callbacks) {
            if (mvpd != null) {
                callback.onAuthenticated(mvpd);
            } else {
                callback.onNotAuthenticated(error);
            }
        }
    }

    private void authorizationDone(String token, String resourceId, String errorCode, String description) {
        // An AUTHZ event with nothing queued is dropped.
        if (pendingAuthorizations.isEmpty()) {
            return;
        }
        // Oldest first: with two queued authorizations, the first AUTHZ event answers the first
        // request.
        AuthorizeResourceCallback callback = pendingAuthorizations.remove(0);
        if (token != null) {
            // An exception thrown by the caller's success handler is logged instead of propagating
            // back into the event dispatch.
            try {
                callback.onResourceAuthorizationSuccess(token, resourceId);
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e));
            }
        } else {
            // A null code or description becomes "" or "Not authorized"; the failure is broadcast
            // as CloudPathAuthorizationError with the selected provider's id before the callback
            // hears it.
            String code = errorCode != null ? errorCode : "";
            String text = description != null ? description : "Not authorized";
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver,
                    CloudpathShared.CPErrorObserver.CloudPathAuthorizationError,
                    CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathAuthorizationError, code, text,
                            selectedMvpd != null ? selectedMvpd.getId() : null, null));
            callback.onResourceAuthorizationFailure(code, text);
        }
    }

    private void answerZips(String zip) {
        // Copy-then-clear like answerChecks: every zip request waiting now gets the same value.
        List<ServiceZipCallback> callbacks = new ArrayList<>(pendingZips);
        pendingZips.clear();
        for (ServiceZipCallback callback : callbacks) {
            callback.onServiceZipSuccess(zip);
        }
    }

    /**
     * The DPIM entry of the provider, or a new MVPD with only its id (and the id as name).
     */
    private MVPD providerById(String id) {
        // A null id skips the search and yields an MVPD whose id and name are null.
        if (id != null) {
            for (MVPD mvpd : mvpdList) {
                if (id.equals(mvpd.getId())) {
                    return mvpd;
                }
            }
        }
        // An id missing from mvpdList, for example when DPIM was not loaded, still yields an MVPD
        // with the id as its name.
        MVPD mvpd = new MVPD();
        mvpd.setId(id);
        mvpd.setName(id);
        return mvpd;
    }
}
