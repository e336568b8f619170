// Stand-in for the Taboola Android SDK, package renamed to com.cyratra.android (not served by any registry here):
// only what this app calls. (com.cyratra.android.R comes from the app's aapt run.)
// A plain container view: it keeps the settings the app gives it; fetchContent() checks them and reports
// the widget as rendered (or failed) through the global notifications (see GlobalNotificationReceiver).
// There is no recommendation server, so nothing is drawn inside it.
package com.cyratra.android;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.cyratra.android.globalNotifications.GlobalNotificationReceiver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TaboolaWidget extends FrameLayout {
    private static final String TAG = "TaboolaWidget";
    private static final Map<String, WeakReference<TaboolaWidget>> WIDGETS = new ConcurrentHashMap<>();

    private final String widgetKey = UUID.randomUUID().toString();
    private String publisher;
    private String pageType;
    private String pageUrl;
    private String placement;
    private String mode;
    private String targetType;
    private String viewId;
    private boolean interceptScroll;
    private final Map<String, String> extraProperties = new HashMap<>();

    public TaboolaWidget(Context context) {
        this(context, null);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        WIDGETS.values().removeIf(ref -> ref.get() == null);
        WIDGETS.put(widgetKey, new WeakReference<>(this));
    }

    public TaboolaWidget setPublisher(String publisher) {
        this.publisher = publisher;
        return this;
    }

    public TaboolaWidget setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public TaboolaWidget setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public TaboolaWidget setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public TaboolaWidget setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public TaboolaWidget setTargetType(String targetType) {
        this.targetType = targetType;
        return this;
    }

    /** When on, the widget takes over vertical scrolling from its parent. */
    public TaboolaWidget setInterceptScroll(boolean interceptScroll) {
        this.interceptScroll = interceptScroll;
        return this;
    }

    public TaboolaWidget setViewId(String viewId) {
        this.viewId = viewId;
        return this;
    }

    public TaboolaWidget setExtraProperties(Map<String, String> extraProperties) {
        this.extraProperties.clear();
        if (extraProperties != null) {
            this.extraProperties.putAll(extraProperties);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        if (interceptScroll && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    /** Checks the settings and reports the widget rendered, or failed with the missing setting. */
    public void fetchContent() {
        if (Taboola.isVerifyIntegration()) {
            Log.d(TAG, "fetchContent publisher=" + publisher + " mode=" + mode + " placement=" + placement
                    + " pageType=" + pageType + " pageUrl=" + pageUrl + " targetType=" + targetType
                    + " viewId=" + viewId + " extra=" + extraProperties);
        }
        if ((publisher == null || publisher.isEmpty()) && Taboola.getPublisherInfo() != null) {
            publisher = Taboola.getPublisherInfo().getPublisherName();
        }
        String missing = publisher == null || publisher.isEmpty() ? "publisher"
                : mode == null || mode.isEmpty() ? "mode"
                : placement == null || placement.isEmpty() ? "placement"
                : pageType == null || pageType.isEmpty() ? "pageType"
                : null;
        Intent intent = new Intent(GlobalNotificationReceiver.ACTION_GLOBAL_NOTIFICATION)
                .setPackage(getContext().getPackageName())
                .putExtra(GlobalNotificationReceiver.EXTRA_WIDGET_KEY, widgetKey);
        if (missing == null) {
            intent.putExtra(GlobalNotificationReceiver.EXTRA_EVENT, GlobalNotificationReceiver.EVENT_DID_RECEIVE_AD);
        } else {
            intent.putExtra(GlobalNotificationReceiver.EXTRA_EVENT, GlobalNotificationReceiver.EVENT_DID_FAIL_AD)
                    .putExtra(GlobalNotificationReceiver.EXTRA_ERROR, "missing " + missing);
        }
        getContext().sendBroadcast(intent);
    }

    /** The live widget a global notification names, or null. */
    public static TaboolaWidget findByKey(String widgetKey) {
        WeakReference<TaboolaWidget> ref = widgetKey == null ? null : WIDGETS.get(widgetKey);
        return ref == null ? null : ref.get();
    }
}
