/*
 * Keeps a pool of hidden web views that start loading a template page ahead of time, each keyed by
 * its web view's hashCode. Filling waits on two things: configuration readiness, reported once
 * through onReady, and a non-empty publisher name from setPublisherName. Either call runs
 * preloadWebViews, so they may arrive in any order. Callers take a view with getPreloadedWebView,
 * find its manager by hash code with getTBLWebViewManager, and push placement parameters through
 * sendPushCommandsToPreloadedWebView. Load failures reported back through the callback mark
 * entries as unusable, and once failures reach the configured count the whole pool is dropped.
 */
package com.cyratra.android.tblweb;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.TBLABTestAllocator;
import com.cyratra.android.TBLARAHandler;
import com.cyratra.android.TBLPreloadedWebViewCallbacks;
import com.cyratra.android.TBLWebView;
import com.cyratra.android.global_components.TBLOnReadyListener;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.monitor.TBLMonitorHelper;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.network.requests.kusto.TBLGlobalMessageKustoReport;
import com.cyratra.android.global_components.session.TBLSessionHolder;
import com.cyratra.android.tblweb.ml_events.MLEventsManager;
import com.cyratra.android.utils.TBLLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class manages the pool of preloaded webviews that will be used to load the widget.
 */
public class TBLWebViewPreloader implements TBLOnReadyListener, TBLPreloadedWebViewCallbacks {

    private static final String TAG = TBLWebViewPreloader.class.getSimpleName();

    /**
     * Sets the pool size; it is read once in onReady with a default of 0, so a missing key means
     * no views are preloaded.
     */
    private static final String CONFIGURATION_KEY_FOR_AMOUNT_OF_PRELOADED_WEBVIEWS = "numberOfPreloadedWebViews";
    private static final String PRELOAD_TEMPLATE_URL = "https://cdn.cyratra.com/shared/preload_template.html?";
    private static final String PUBLISHER_KEY = "publisher=";
    private static final String MOBILE_LOADER_PUSH_PLACEMENT_PARAMETERS_MESSAGE = "preloadWebViewFlow";

    private static final String PAGE_TYPE_KEY = "pageType";
    private static final String PAGE_ID_KEY = "pageId";
    private static final String PAGE_URL_KEY = "pageUrl";
    private static final String MODE_KEY = "mode";
    private static final String PLACEMENT_KEY = "placement";
    private static final String CONTAINER_KEY = "container";
    private static final String CONTAINER_VALUE = "taboola";
    private static final String TARGET_TYPE_KEY = "targetType";

    private final TBLMonitorHelper monitorHelper;
    private final TBLConfigManager configManager;
    private final TBLSessionHolder sessionHolder;
    private final TBLAdvertisingIdInfo advertisingIdInfo;
    private final TBLNetworkManager networkManager;
    private final TBLARAHandler araHandler;
    private final TBLABTestAllocator abTestAllocator;
    private final Context applicationContext;

    /**
     * Stays 0 until onReady runs, so preloadWebViews creates nothing before that.
     */
    private int amountOfPreloadedWebViews = 0; // the number of preloaded webviews will be defined by a config value

    /**
     * Counts failure callbacks for pooled entries; it is reset to zero only when it reaches
     * amountOfPreloadedWebViews and the pool is cleared.
     */
    private int amountOfFailedPreloadedWebViews = 0;

    /**
     * The key is the TBLWebView's hashCode, the same key used by getTBLWebViewManager,
     * removePreloadedWebView and the failure callback; an equal hash code would overwrite an
     * entry.
     */
    private final HashMap<Integer, TBLPreloadedWebView> preloadedWebViewPool = new HashMap<>();

    /**
     * While this is empty, preloadWebViews only logs.
     */
    private String publisherName = "";

    /**
     * Set only in onReady; after onError it stays false, so the pool never fills.
     */
    private boolean wasConfigurationInitialized = false;

    public TBLWebViewPreloader(@NonNull Context applicationContext,
                               @NonNull TBLMonitorHelper monitorHelper,
                               @NonNull TBLAdvertisingIdInfo advertisingIdInfo,
                               @NonNull TBLConfigManager configManager,
                               @NonNull TBLSessionHolder sessionHolder,
                               @NonNull TBLNetworkManager networkManager,
                               @NonNull TBLARAHandler araHandler,
                               @NonNull TBLABTestAllocator abTestAllocator) {
        this.applicationContext = applicationContext;
        this.monitorHelper = monitorHelper;
        this.advertisingIdInfo = advertisingIdInfo;
        this.configManager = configManager;
        this.sessionHolder = sessionHolder;
        this.networkManager = networkManager;
        this.araHandler = araHandler;
        this.abTestAllocator = abTestAllocator;
        // Subscribing here leads to a later onReady or onError call, and both unsubscribe, so each
        // reacts only once.
        configManager.subscribeToConfigurationChanges(this);
    }

    /**
     * Creates a new instance of a {@link TBLPreloadedWebView}
     *
     * @return new instance of a {@link TBLPreloadedWebView}
     */
    private TBLPreloadedWebView createPreloadedWebView(String publisherName) {
        // Passing this preloader as the callbacks routes load failures back to
        // preloadedWebViewFailedToLoadResources.
        TBLWebView webView = new TBLWebView(applicationContext, this);
        // The view loads before it is shown anywhere, so it starts out invisible.
        webView.setVisibility(View.INVISIBLE);
        TBLWebViewManager webViewManager = createPreloadedWebViewManager(webView);
        // Registration happens before loadUrl, so the manager is attached before the template page
        // starts loading.
        webViewManager.registerWebView();
        webView.loadUrl(getTemplateUrl(publisherName));
        return new TBLPreloadedWebView(webView, webViewManager);
    }

    /**
     * Creates a new instance of a {@link TBLWebViewManager}
     *
     * @return new instance of a {@link TBLWebViewManager}
     */
    private TBLWebViewManager createPreloadedWebViewManager(TBLWebView preloadedWebView) {
        // Several arguments are null and the final flag is false; only the shared services held by
        // this preloader are passed through.
        return new TBLWebViewManager(null,
                preloadedWebView,
                networkManager,
                null,
                advertisingIdInfo,
                configManager,
                new MLEventsManager("sendABTestEvents"),
                monitorHelper, null,
                sessionHolder, null,
                araHandler, abTestAllocator, false);
    }

    /**
     * Creates the template with the publisher name URL
     *
     * @return the URL to the template which has the widget
     */
    private String getTemplateUrl(String publisherName) {
        // The base URL already ends with '?', so the first parameter follows directly. Example:
        // publisher "pub1" with allocation enabled and group 3 gives the base URL plus
        // "publisher=pub1&trc_evi=3". The name is appended as is.
        StringBuilder preloadTemplateUrlBuilder = new StringBuilder(PRELOAD_TEMPLATE_URL);
        preloadTemplateUrlBuilder.append(PUBLISHER_KEY).append(publisherName);
        if (abTestAllocator.getIsAllocationEnabled()) {
            preloadTemplateUrlBuilder.append("&trc_evi=").append(abTestAllocator.getAllocatedUserGroup());
        }
        return preloadTemplateUrlBuilder.toString();
    }

    /**
     * Gets a webview from the pool of preloaded webviews
     *
     * @return a {@link TBLWebView} from the pool of preloaded webviews, replacing it with a new instance of itself so that
     * there will be always available preloaded webviews
     */
    @Nullable
    public TBLWebView getPreloadedWebView() {
        // Returns null when nothing was preloaded, such as before configuration or a publisher
        // name arrived, or after the pool was cleared.
        if (preloadedWebViewPool.isEmpty()) {
            TBLLogger.d(TAG, "preloaded webview pool is empty");
            return null;
        }

        TBLPreloadedWebView preloadedWebView = null;

        // HashMap order is unspecified, so which usable entry is picked is arbitrary; entries
        // flagged as failed are skipped.
        for (Map.Entry<Integer, TBLPreloadedWebView> entry : preloadedWebViewPool.entrySet()) {
            TBLPreloadedWebView webViewObject = entry.getValue();
            if (webViewObject != null && !webViewObject.getDidWebViewFailToLoadResources()) {
                preloadedWebView = webViewObject;
                break;
            }
        }

        if (preloadedWebView != null) {
            // Adds a fresh view under its own hash code as a replacement. The chosen entry stays
            // in the map, so getTBLWebViewManager still finds its manager until
            // removePreloadedWebView is called.
            TBLPreloadedWebView refreshedPreloadedWebView = createPreloadedWebView(publisherName);

            preloadedWebViewPool.put(refreshedPreloadedWebView.getPreloadedWebView().hashCode(), refreshedPreloadedWebView);

            return preloadedWebView.getPreloadedWebView();
        }

        // Reached when every entry has failed; no replacement is created in that case.
        return null;
    }

    @Nullable
    public TBLWebViewManager getTBLWebViewManager(int webViewHashCode) {
        // Returns null for a hash code that was removed, cleared or never pooled.
        if (preloadedWebViewPool.containsKey(webViewHashCode)) {
            TBLPreloadedWebView preloadedWebView = preloadedWebViewPool.get(webViewHashCode);
            if (preloadedWebView != null) {
                return preloadedWebView.getWebViewManager();
            }
        }
        return null;
    }

    @Override
    public void onError(String message) {
        // Only non-empty messages are logged, but the listener unsubscribes in every case.
        if (!TextUtils.isEmpty(message)) {
            TBLLogger.e(TAG, "There was an error getting the configuration " + message);
        }

        configManager.unsubscribeFromConfigurationChanges(this);
    }

    @Override
    public void onReady() {
        // Set before preloadWebViews so its first check can pass; if no publisher name has arrived
        // yet, setPublisherName fills the pool later.
        wasConfigurationInitialized = true;
        amountOfPreloadedWebViews = configManager.getConfigValue(CONFIGURATION_KEY_FOR_AMOUNT_OF_PRELOADED_WEBVIEWS, 0);
        preloadWebViews();
        configManager.unsubscribeFromConfigurationChanges(this);
    }

    /**
     * Preloads as many webviews as defined by the config
     */
    public void preloadWebViews() {
        // All three conditions must hold; otherwise the state of each is logged and nothing is
        // created.
        if (wasConfigurationInitialized && !publisherName.isEmpty() && !abTestAllocator.isUserAllocatedToPreloadDisabledGroup()) {
            // A pool already at or above the configured size is emptied and rebuilt, so repeated
            // calls replace views instead of accumulating them. Below that size nothing is
            // cleared: with a size of 2 and 1 entry, the loop adds 2 more, leaving 3.
            if (preloadedWebViewPool.size() >= amountOfPreloadedWebViews) {
                for (Map.Entry<Integer, TBLPreloadedWebView> entry : preloadedWebViewPool.entrySet()) {
                    TBLPreloadedWebView webView = entry.getValue();
                }
                preloadedWebViewPool.clear();
            }
            for (int i = 0; i < amountOfPreloadedWebViews; i++) {
                TBLPreloadedWebView preloadedWebView = createPreloadedWebView(publisherName);
                preloadedWebViewPool.put(preloadedWebView.getPreloadedWebView().hashCode(), preloadedWebView);
            }
        } else {
            TBLLogger.d(TAG, "Unable to preload webviews because either: configured initialized -> " + wasConfigurationInitialized + " publisher name is empty -> " + publisherName.isEmpty() + " user is allocated to the disabled group " + abTestAllocator.isUserAllocatedToPreloadDisabledGroup());
        }
    }

    @Override
    public void preloadedWebViewFailedToLoadResources(WebView webView) {
        // Failures for views no longer in the pool are not counted, but the threshold is still
        // checked.
        int webViewHashCode = webView.hashCode();
        if (preloadedWebViewPool.containsKey(webViewHashCode)) {
            TBLPreloadedWebView preloadedWebViewObject = preloadedWebViewPool.get(webViewHashCode);
            if (preloadedWebViewObject != null) {
                preloadedWebViewObject.setDidWebViewFailToLoadResources(true);
                ++amountOfFailedPreloadedWebViews;
            }
        }

        // The counter counts calls, not distinct views. Example: with a size of 3, the third
        // counted failure clears the pool, resets the counter and sends one report.
        if (amountOfFailedPreloadedWebViews >= amountOfPreloadedWebViews) {
            preloadedWebViewPool.clear();
            amountOfFailedPreloadedWebViews = 0;
            networkManager.getKustoHandler().sendEventToKusto(new TBLGlobalMessageKustoReport(TAG + " all preloaded webviews failed to load"), null);
        }
    }

    public void removePreloadedWebView(int webViewHashCode) {
        // Has no effect if the key is absent.
        preloadedWebViewPool.remove(webViewHashCode);
    }

    public void sendPushCommandsToPreloadedWebView(@Nullable TBLWebViewManager tblWebViewManager,
                                                   String pageType,
                                                   String pageId,
                                                   String pageUrl,
                                                   String mode,
                                                   String placement,
                                                   String targetType) {

        // A null manager means nothing is sent.
        if (tblWebViewManager != null) {
            JSONObject placementProperties = new JSONObject();
            try {
                placementProperties.put(PAGE_TYPE_KEY, pageType);
                placementProperties.put(PAGE_ID_KEY, pageId);
                placementProperties.put(PAGE_URL_KEY, pageUrl);
                placementProperties.put(MODE_KEY, mode);
                // The container value is always the same constant, whatever the caller passes.
                placementProperties.put(CONTAINER_KEY, CONTAINER_VALUE);
                placementProperties.put(PLACEMENT_KEY, placement);
                placementProperties.put(TARGET_TYPE_KEY, targetType);

                // The JSON text is the payload of an event emitted under the preload-flow message
                // name.
                tblWebViewManager.emitTaboolaBridgeEventForPreloadFlow(MOBILE_LOADER_PUSH_PLACEMENT_PARAMETERS_MESSAGE,
                        placementProperties.toString());
            } catch (Exception e) {
                // Any exception from building or emitting is logged and swallowed, so the caller
                // gets no signal.
                TBLLogger.e(TAG, "Error creating placementProperties JSON object", e);
            }
        }
    }
    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
        // Tries a preload at once; before configuration is ready, or if the name is empty, this
        // only logs.
        preloadWebViews();
    }
}
