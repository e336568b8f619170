/*
 * Implements the module's clientless (second-screen) sign-in and authorization by running
 * server-call tasks on the thread-pool executor and reporting results through callbacks stored in
 * fields. initWithConfig must come before init, which copies settings into a ClientlessApiObject
 * shared by every request and may load a provider list used to match the signed-in provider.
 * getAuthentication first checks the current session and, when none exists, asks for a
 * registration code and then polls checkAuthenticationStatus on mHandler until success, the
 * attempt limit or loginCanceled. authorizeResource and serviceZip chain a second request after
 * the first succeeds, and authorizeForserviceZip combines the two using the requestor id as the
 * resource.
 */
package com.cylara.cpc.auth.clientless;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylara.cpc.auth.CPAuthManager;
import com.cylara.cpc.auth.MVPDListProvider.DPIMListAsync;
import com.cylara.cpc.auth.clientless.servercalls.AuthZMediaToken;
import com.cylara.cpc.auth.clientless.servercalls.AuthenticationRegCode;
import com.cylara.cpc.auth.clientless.servercalls.Authorization;
import com.cylara.cpc.auth.clientless.servercalls.CheckAuthentication;
import com.cylara.cpc.auth.clientless.servercalls.Logout;
import com.cylara.cpc.auth.clientless.servercalls.UserMetadata;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.model.MVPD;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class Clientless implements com.cylara.cpc.core.module.Module, CPAuthManager {

    /**
     * Each callback field holds at most one pending caller, so a new call of the same kind
     * replaces the earlier one before its response arrives.
     */
    private AuthorizeResourceCallback authorizeResourceCallback;
    private GetAuthenticationCallback getAuthenticationCallback;
    private CheckAuthenticationStatusCallback checkAuthenticationStatusCallback;
    private ServiceZipCallback serviceZipCallback;
    private AuthZServiceCallback authZServiceCallback;
    private LogoutCallback logoutCallback;
    private InitAuthManagerCallback initAuthManagerCallback;
    private com.cylara.cpc.core.config.Module moduleConfig;
    private Context context;
    private ClientlessApiObject clientlessApiObject;
    private boolean authZforServiceZip;
    private DPIMListAsync dpimListAsync;
    private Handler mainHandler;
    private MVPD selectedMvpd;
    /**
     * Filled only when init loads the provider list; getProviderById searches it.
     */
    private ArrayList<MVPD> mvpdList;
    private HashMap adobeErrorMapping;
    private String TAG = "Clientless";
    /**
     * Failed poll checks since the last registration code was issued; getAuthentication resets it
     * to 0 and only onNotAuthenticated increments it.
     */
    int count = 0;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructed this object; it runs only the polling task.
     */
    private Handler mHandler = new Handler();
    /**
     * One polling step: while fewer than getPollAttemps checks have failed, run another status
     * check, otherwise post a login cancel that broadcasts "user is not authenticated"; either way
     * it reschedules itself, so polling stops only through removeCallbacks.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (count < clientlessApiObject.getPollAttemps()) {

                checkAuthenticationStatus(new CheckAuthenticationStatusCallback() {
                    @Override
                    public void onAuthenticated(MVPD mvpd) {

                        // The null check plus clearing the field means a check that succeeds after
                        // an earlier success does not notify the caller a second time.
                        if (getAuthenticationCallback != null) {
                            Log.e(TAG, "Polling Attempt Passed : " + count);
                            getAuthenticationCallback.onAuthenticated(mvpd);
                            getAuthenticationCallback = null;
                            // Stopping here drops the repost queued by the run that started this
                            // check, so no further checks follow.
                            mHandler.removeCallbacks(mUpdateTimeTask);
                            CloudpathShared.broadCastManager = LocalBroadcastManager.getInstance(context);
                            Intent intent = new Intent("AuthenticationComplete");
                            CloudpathShared.broadCastManager.sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void onNotAuthenticated(String message) {

                        Log.e(TAG, "Polling Attempt Failed : " + count);
                        count++;

                    }
                });

            } else {
                Runnable cancelLoginTask = new Runnable() {

                    @Override
                    public void run() {

                        loginCanceled(new CPAuthManager.CancelLogin() {
                            @Override
                            public void onLoginCanceledSuccess() {
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverUserIsNotAuthenticated, null);
                            }
                        });
                    }
                };
                mainHandler.post(cancelLoginTask);
            }
            // With a poll interval of 5 seconds this queues the next run 5000 ms later.
            mHandler.postDelayed(this, clientlessApiObject.getPollInterval() * 1000L);
        }
    };

    /**
     * initWithConfig must have run first, since every setting is read from moduleConfig.
     * Initialization success is reported after the provider list has loaded, or at once when the
     * config names no provider list.
     */
    @Override
    public void init(final Context context, InitAuthManagerCallback initAuthManagerCallback) {
        // moduleConfig must already be set by initWithConfig, or every read below fails.
        this.context = context;
        this.initAuthManagerCallback = initAuthManagerCallback;
        mainHandler = new Handler(context.getMainLooper());
        clientlessApiObject = new ClientlessApiObject();
        clientlessApiObject.setRequestorId(moduleConfig.getRequestorID());
        clientlessApiObject.setPublicKey(moduleConfig.getPublicKey());
        clientlessApiObject.setPrivateKey(moduleConfig.getPrivateKey());
        clientlessApiObject.setAppId(moduleConfig.getAppId());
        clientlessApiObject.setServerUrl(moduleConfig.getServer());
        clientlessApiObject.setPollInterval(moduleConfig.getPollinterval());
        clientlessApiObject.setPollAttemps(moduleConfig.getPollattempts());
        clientlessApiObject.setActivationUrl(moduleConfig.getActivationUrl());
        clientlessApiObject.setDeviceType(moduleConfig.getDeviceType());

        // Only the "DPIM" setting with a non-empty URL loads the list; success is then reported
        // only after the load finishes.
        if (moduleConfig.getMVPDList().equals("DPIM") && !TextUtils.isEmpty(moduleConfig.getDPIMUrl())){
            DPIMListAsync dpimListAsync = new DPIMListAsync(context, moduleConfig.getDPIMUrl(), new DPIMListAsync.CompletionListener() {
                @Override
                public void onFinished(ArrayList<MVPD> list, HashMap map) {
                    mvpdList = list;
                    adobeErrorMapping = map;
                    Clientless.this.initAuthManagerCallback.onInitializationSuccess();
                    // Passing null keeps whatever callback is already stored, so this check mainly
                    // refreshes selectedMvpd and CloudpathShared.mvpdId from the server.
                    checkAuthenticationStatus(null);
                }
            });
            dpimListAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            initAuthManagerCallback.onInitializationSuccess();
        }

    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public void checkAuthenticationStatus(CheckAuthenticationStatusCallback checkAuthenticationStatusCallback) {
        Log.e(TAG, "Check Authentication");

        // A null argument does not clear a pending callback, which lets internal refreshes reuse
        // it.
        if (checkAuthenticationStatusCallback != null) {
            this.checkAuthenticationStatusCallback = checkAuthenticationStatusCallback;
        }

        new CheckAuthentication(context, clientlessApiObject, new CheckAuthentication.CompletionListener() {
            @Override
            public void onSuccess(String response) throws Exception {
                JSONObject jsonObject = new JSONObject(response);
                // A response without "status" counts as 0, which is handled as signed in.
                int status = jsonObject.has("status") ? jsonObject.getInt("status") : 0;
                if (status != 0) {

                    if (Clientless.this.checkAuthenticationStatusCallback != null) {
                        Clientless.this.checkAuthenticationStatusCallback.onNotAuthenticated(jsonObject.has("message") ? jsonObject.getString("message") : "Not Found");
                        Clientless.this.checkAuthenticationStatusCallback = null;
                    }
                } else {

                    String mvpdid = jsonObject.has("mvpd") ? jsonObject.getString("mvpd") : "";
                    CloudpathShared.mvpdId = mvpdid;
                    String expires = jsonObject.has("expires") ? jsonObject.getString("expires") : "";
                    DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // "expires" is read as epoch milliseconds and formatted as day/month/year in
                    // the default time zone, e.g. 0 gives "01/01/1970" in UTC.
                    long milliSeconds= Long.parseLong(expires);
                    System.out.println(milliSeconds);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(milliSeconds);
                    String ttl = sdf.format(calendar.getTime());
                    String userId = jsonObject.has("userId") ? jsonObject.getString("userId") : "";
                    String Mvpdlist = moduleConfig.getMVPDList();
                    MVPD mvpd;
                    // With a loaded provider list the record from that list is reused, so its
                    // other details are kept; otherwise a bare record gets only the id, user and
                    // expiry.
                    if (!TextUtils.isEmpty(Mvpdlist) && Mvpdlist.equals("DPIM")) {
                        mvpd = getProviderById(mvpdid);
                    } else {
                        mvpd = new MVPD();
                    }

                    mvpd.setId(mvpdid);
                    mvpd.setUserId(userId);
                    mvpd.setTtl(ttl);
                    selectedMvpd = mvpd;

                    // A second request adds the upstream user id before the caller is told the
                    // user is signed in.
                    new UserMetadata(context, clientlessApiObject, new UserMetadata.CompletionListener() {
                        @Override
                        public void onSuccess(String response) throws Exception {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jObject = jsonObject.getJSONObject("data");

                            String upstreamUserId = jObject.has("upstreamUserID") ? jObject.getString("upstreamUserID") : "";
                            mvpd.setUpStreamUserId(upstreamUserId);

                            if (Clientless.this.checkAuthenticationStatusCallback != null) {
                                Clientless.this.checkAuthenticationStatusCallback.onAuthenticated(mvpd);
                                Clientless.this.checkAuthenticationStatusCallback = null;
                            }
                        }

                        @Override
                        public void onError(String response) {
                            // A failed metadata request still reports the user as authenticated,
                            // just without an upstream user id.
                            if (Clientless.this.checkAuthenticationStatusCallback != null) {
                                Clientless.this.checkAuthenticationStatusCallback.onAuthenticated(mvpd);
                                Clientless.this.checkAuthenticationStatusCallback = null;
                            }
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            }

            @Override
            public void onError(String response) {
                if (Clientless.this.checkAuthenticationStatusCallback != null) {
                    Clientless.this.checkAuthenticationStatusCallback.onNotAuthenticated("Not Found");
                    Clientless.this.checkAuthenticationStatusCallback = null;
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void completeAuthentication(CheckAuthenticationStatusCallback checkAuthenticationStatusCallback) {

    }

    @Override
    public void setSelectedProvider(String upStreamProviderId, CheckAuthenticationStatusCallback checkAuthenticationStatusCallback, SetSelectedProviderCallback setSelectedProviderCallback) {

    }

    @Override
    public void getAuthentication(GetAuthenticationCallback getAuthenticationCallback) {
        Log.e(TAG, "Initialing Authentication");
        // Kept in a field because the polling task, not just this call, delivers the result.
        this.getAuthenticationCallback = getAuthenticationCallback;
        Runnable checkTask = new Runnable() {

            @Override
            public void run() {
                checkAuthenticationStatus(new CheckAuthenticationStatusCallback() {
                    @Override
                    public void onAuthenticated(MVPD mvpd) {
                        if (Clientless.this.getAuthenticationCallback != null) {
                            Clientless.this.getAuthenticationCallback.onAuthenticated(mvpd);
                            Clientless.this.getAuthenticationCallback = null;
                        }

                    }

                    @Override
                    public void onNotAuthenticated(String message) {
                        // Not signed in: request a registration code for the user to enter
                        // elsewhere, then start polling for completion.
                        new AuthenticationRegCode(context, clientlessApiObject, new AuthenticationRegCode.CompletionListener() {
                            @Override
                            public void onFinished(String response) throws Exception {

                                RegCodeObject regCode = new RegCodeObject().parseData(response);
                                // If the callback was already cleared, no code is shown and
                                // polling does not start.
                                if (Clientless.this.getAuthenticationCallback != null) {
                                    // Removing any earlier poll and resetting count gives the new
                                    // code a full set of attempts.
                                    mHandler.removeCallbacks(mUpdateTimeTask);
                                    count = 0;
                                    Clientless.this.getAuthenticationCallback.onClientlessAuthenticationRequested(regCode);
                                    Log.e(TAG, "Start Polling");
                                    checkAuthencationPoll();
                                }

                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
            }
        };
        mainHandler.post(checkTask);

    }

    /**
     * The first check is delayed by one poll interval rather than made at once.
     */
    private void checkAuthencationPoll() {
        mHandler.postDelayed(mUpdateTimeTask, clientlessApiObject.getPollInterval() * 1000L);
    }

    @Override
    public void authorizeResource(final String resourceId, AuthorizeResourceCallback authorizeResourceCallback) {
        Log.e(TAG, "Authorizing Resources");
        this.authorizeResourceCallback = authorizeResourceCallback;
        Runnable authorizeTask = new Runnable() {

            @Override
            public void run() {

                new Authorization(context, clientlessApiObject, resourceId, new Authorization.CompletionListener() {
                    @Override
                    public void onFinished(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        HashMap tempResponse;
                        int status = jsonObject.has("status") ? jsonObject.getInt("status") : 0;
                        String details = jsonObject.has("details") ? jsonObject.getString("details") : "";
                        // A nonzero status broadcasts an authorization error carrying the status,
                        // details and the selected provider id, then reports failure; only status
                        // 0 goes on to fetch the media token.
                        if (status != 0) {
                            tempResponse = CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathAuthorizationError, "" + status, details, selectedMvpd != null ? selectedMvpd.getId() : null, null);
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathAuthorizationError, tempResponse);
                            Clientless.this.authorizeResourceCallback.onResourceAuthorizationFailure("" + status, details);
                        } else {
                            new AuthZMediaToken(context, clientlessApiObject, resourceId, new AuthZMediaToken.CompletionListener() {
                                @Override
                                public void onFinished(String response) throws Exception {

                                    JSONObject jsonObject = new JSONObject(response);
                                    // The token arrives Base64 encoded; a missing or empty token
                                    // decodes to "" and then no callback fires.
                                    String token = jsonObject.has("serializedToken") ? jsonObject.getString("serializedToken") : "";
                                    String authToken = decode64(token);
                                    if (Clientless.this.authorizeResourceCallback != null && !TextUtils.isEmpty(authToken))
                                        Clientless.this.authorizeResourceCallback.onResourceAuthorizationSuccess(authToken, resourceId);

                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        };
        mainHandler.post(authorizeTask);
    }

    /**
     * Decodes Base64 with the default flags and reads the bytes as UTF-8; if the string conversion
     * throws, "" is returned.
     */
    private String decode64(String encodedStr) {
        String token = "";
        byte[] data = Base64.decode(encodedStr, Base64.DEFAULT);
        try {
            token = new String(data, "UTF-8");

        } catch (Exception e) {
            Log.e("CPC", String.valueOf(e));
        }
        return token;
    }


    @Override
    public void logout(LogoutCallback logoutCallback) {
        Log.e(TAG, "logout");
        new Logout(context, clientlessApiObject, new Logout.CompletionListener() {
            @Override
            public void onFinished(String response) throws Exception {
                // Clears the shared provider id only after the server call finishes, before the
                // caller is told.
                CloudpathShared.mvpdId = null;
                logoutCallback.onLogoutSuccess();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void serviceZip(ServiceZipCallback serviceZipCallback) {
        Log.e(TAG, "ServiceZip call");
        this.serviceZipCallback = serviceZipCallback;

        Runnable serviceZipTask = new Runnable() {
            @Override
            public void run() {
                new UserMetadata(context, clientlessApiObject, new UserMetadata.CompletionListener() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject = jsonObject.getJSONObject("data");
                        String serviceZip;
                        // "zip" takes precedence over "encryptedZip"; if neither is present the
                        // caller gets "".
                        if (jsonObject.has("zip"))
                            serviceZip = jsonObject.getString("zip");
                        else if (jsonObject.has("encryptedZip"))
                            serviceZip = jsonObject.getString("encryptedZip");
                        else serviceZip = "";
                        if (Clientless.this.serviceZipCallback != null)
                            Clientless.this.serviceZipCallback.onServiceZipSuccess(serviceZip);
                    }

                    @Override
                    public void onError(String response) {
                        // A failed metadata request is still delivered through
                        // onServiceZipSuccess, with an empty zip.
                        if (Clientless.this.serviceZipCallback != null)
                            Clientless.this.serviceZipCallback.onServiceZipSuccess("");
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        };
        mainHandler.post(serviceZipTask);
    }

    @Override
    public void authorizeForserviceZip(final AuthZServiceCallback callback) {
        Log.e(TAG, "Authorize for ServiceZip");
        // The requestor id serves as the resource to authorize, and the zip is fetched only after
        // that succeeds.
        final String requestorId = getRequestorId();
        authorizeResource(requestorId, new AuthorizeResourceCallback() {
            @Override
            public void onResourceAuthorizationSuccess(String authZResponse, String resourceId) throws Exception {

                serviceZip(new ServiceZipCallback() {
                    @Override
                    public void onServiceZipSuccess(String serviceZip) {
                        callback.onServiceZipSuccess(serviceZip);

                    }
                });

            }

            // Authorization failure is not passed on, so the callback is never called in that
            // case.
            @Override
            public void onResourceAuthorizationFailure(String error, String errorDescription) {
            }

        });

    }

    @Override
    public void loginCanceled(CancelLogin login) {
        // Stops any pending poll, then reports success at once whether or not polling was running.
        mHandler.removeCallbacks(mUpdateTimeTask);
        login.onLoginCanceledSuccess();
    }

    @Override
    public String getRequestorId() {
        return moduleConfig.getRequestorID();
    }

    @Override
    public MVPD getSelectedMvpd() {
        return null;
    }

    @Override
    public HashMap getDPIMErrorMapping() {
        return adobeErrorMapping;
    }

    @Override
    public com.cylara.cpc.core.config.Module getConfig() {
        return moduleConfig;
    }

    @Override
    public void initWithConfig(com.cylara.cpc.core.config.Module module) {
        moduleConfig = module;
    }

    /**
     * Linear search of the provider list by id; when the list is empty or nothing matches, an
     * empty MVPD is returned so callers always get an object to fill in. Expects mvpdList to have
     * been set by the provider-list load in init.
     */
    private MVPD getProviderById(String id) {
        if (!mvpdList.isEmpty()) {
            for (MVPD mvpd : mvpdList) {
                if (mvpd.getId().equals(id)) {
                    return mvpd;
                }
            }
        }
        return new MVPD();

    }
}
