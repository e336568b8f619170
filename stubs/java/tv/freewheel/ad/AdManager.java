// Stand-in for the FreeWheel AdManager SDK (not served by any registry here): only what this app calls.
package tv.freewheel.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.ad.request.config.AdRequestConfiguration;

/**
 * Creates ad contexts. No ad server is reachable from this build, so a submitted request ends, on the main
 * Looper, with the request-complete event reporting no success and no slots; the app then plays its content.
 */
public final class AdManager {
    private static AdManager instance;

    private int networkId;

    private AdManager() {
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /**
     * The network id is only stored here and no request ever uses it, while the FreeWheel SDK
     * sends it with each ad request.
     */
    public void setNetwork(int networkId) {
        this.networkId = networkId;
    }

    public IAdContext newContext() {
        return new AdContext();
    }

    private static final class Constants implements IConstants {
        static final Constants INSTANCE = new Constants();

        @Override public String EVENT_REQUEST_COMPLETE() { return "requestComplete"; }
        @Override public String EVENT_AD_IMPRESSION() { return "adImpression"; }
        @Override public String EVENT_AD_IMPRESSION_END() { return "adImpressionEnd"; }
        @Override public String EVENT_SLOT_ENDED() { return "slotEnded"; }
        @Override public String INFO_KEY_SUCCESS() { return "success"; }
        @Override public String INFO_KEY_SLOT_CUSTOM_ID() { return "slotCustomId"; }
        @Override public String CAPABILITY_RECORD_VIDEO_VIEW() { return "recordVideoView"; }
    }

    private static final class Event implements IEvent {
        private final String type;
        private final HashMap<String, Object> data;

        Event(String type, HashMap<String, Object> data) {
            this.type = type;
            this.data = data;
        }

        @Override public String getType() { return type; }
        @Override public HashMap<String, Object> getData() { return data; }
    }

    private static final class AdContext implements IAdContext {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Map<String, List<IEventListener>> listeners = new HashMap<>();
        private final ArrayList<ISlot> slots = new ArrayList<>();
        private Activity activity;
        private ViewGroup videoDisplayBase;
        private AdRequestConfiguration request;
        private IConstants.ActivityState activityState;
        private IConstants.VideoState videoState;

        @Override public IConstants getConstants() { return Constants.INSTANCE; }
        @Override public void setActivity(Activity activity) { this.activity = activity; }
        @Override public Activity getActivity() { return activity; }
        @Override public void registerVideoDisplayBase(ViewGroup base) { this.videoDisplayBase = base; }

        @Override
        public void addEventListener(String eventType, IEventListener listener) {
            List<IEventListener> list = listeners.get(eventType);
            if (list == null) listeners.put(eventType, list = new ArrayList<>());
            list.add(listener);
        }

        /**
         * timeoutSeconds is ignored in this stub; the FreeWheel SDK fails the request when the ad
         * server takes longer than that.
         */
        @Override
        public void submitRequestWithConfiguration(AdRequestConfiguration configuration, int timeoutSeconds) {
            this.request = configuration;
            handler.post(new Runnable() {
                @Override public void run() {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put(Constants.INSTANCE.INFO_KEY_SUCCESS(), "false");
                    dispatch(new Event(Constants.INSTANCE.EVENT_REQUEST_COMPLETE(), data));
                }
            });
        }

        private void dispatch(IEvent event) {
            List<IEventListener> list = listeners.get(event.getType());
            if (list == null) return;
            for (IEventListener listener : new ArrayList<>(list)) listener.run(event);
        }

        @Override public void setActivityState(IConstants.ActivityState state) { this.activityState = state; }
        @Override public IConstants.ActivityState getActivityState() { return activityState; }
        @Override public void setVideoState(IConstants.VideoState state) { this.videoState = state; }
        @Override public IConstants.VideoState getVideoState() { return videoState; }
        /**
         * Always empty here, since slots is never filled; the FreeWheel SDK lists the temporal
         * slots of the ad response.
         */
        @Override public ArrayList<ISlot> getTemporalSlots() { return new ArrayList<>(slots); }

        @Override
        public ArrayList<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass timePositionClass) {
            ArrayList<ISlot> result = new ArrayList<>();
            for (ISlot slot : slots) {
                if (slot.getSlotTimePositionClass() == timePositionClass) result.add(slot);
            }
            return result;
        }

        @Override
        public ISlot getSlotByCustomId(String customId) {
            // Always null in this stub, as it holds no slots; the FreeWheel SDK returns the
            // response's slot with that custom id.
            return null;
        }
    }
}
