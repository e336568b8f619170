/*
 * Gives apps a single entry point: getInstance builds a JalvilixSDKImpl and keeps it as the static
 * current instance, and the public fields ui, adobepass, video, ccast, jalvilix, analytics and
 * network expose groups of abstract front-end methods. Events from any thread go through the
 * static publish methods. These append to a shared queue under its own lock and submit one
 * EventWorker per event to the executor, and each worker takes the oldest queued event and passes
 * it to whatever instance is current when it runs. JalvilixConfig must exist before getInstance,
 * and the executor must be assigned before the first publish.
 */
package com.jalvilix.androidsdk.integration;

import android.content.Context;
import android.os.Bundle;

import com.jalvilix.androidsdk.data.InternalEvents.InternalEvent;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

//Abstract Jalvilix SDK which holds the current SDK instance and publishes its events
public abstract class JalvilixSDK {
    private static final String LOG_TAG = JalvilixSDK.class.getSimpleName();

    //Current instance of the SDK
    private static JalvilixSDKImpl instance = null;
    /**
     * Not assigned in this class; scheduleEventWorker dereferences it, and only
     * RejectedExecutionException is caught there.
     */
    protected static ExecutorService executor;
    /**
     * A LinkedList is not thread-safe, so every access synchronizes on this list; the reference is
     * final so the lock object never changes.
     */
    protected static final LinkedList<EventHolder> eventQueue = new LinkedList<EventHolder>();

    //Creates a new SDK instance and stores it as the current one
    public static JalvilixSDK getInstance(Context context, JalvilixGlobals.JalvilixVideoEventListener vListener, JalvilixGlobals.JalvilixDataEventListener dListener) {
        // The check runs before the instance is replaced, so a failed call leaves the previous
        // instance current.
        if (JalvilixConfig.getInstance() == null) {
            throw new JalvilixSDKException("JalvilixConfig instance cannot be null");
        }
        // Each call replaces the current instance, and events still queued, even those published
        // earlier, go to the new one.
        instance = new JalvilixSDKImpl(context, vListener, dListener);
        return instance;
    }

    //Queues events and schedules their asynchronous publishing
    public static void publishVideoEvent(JalvilixGlobals.VideoEvent videoEvent, Bundle bundle) {

        synchronized (eventQueue) {
            eventQueue.offer(new EventHolder(videoEvent, bundle));
        }
        // Submitted outside the lock so the executor call never holds up other publishers.
        scheduleEventWorker();
    }

    public static void publishInternalEvent(InternalEvent internalEvent, Bundle bundle) {
        synchronized (eventQueue) {
            eventQueue.offer(new EventHolder(internalEvent, bundle));
        }
        scheduleEventWorker();
    }

    public static void publishDataEvent(JalvilixGlobals.DataEvent event, String msg, Bundle bundle) {
        synchronized (eventQueue) {
            eventQueue.offer(new EventHolder(event, msg, bundle));
        }
        scheduleEventWorker();
    }

    /**
     * Exactly one worker per event, and each worker polls once. If a submission is rejected, its
     * event stays queued: publish A (rejected), then B (accepted), and B's worker delivers A while
     * B waits for the next worker.
     */
    private static void scheduleEventWorker() {
        //Submit new task to process the event.
        try {
            executor.execute(new EventWorker());
        } catch (RejectedExecutionException ign) {
        }
    }

    private static class EventWorker implements Runnable {
        @Override
        public void run() {
            EventHolder event;

            synchronized (eventQueue) {
                // FIFO order is kept when polling, but with a multi-threaded executor two workers
                // may still dispatch out of publish order.
                event = eventQueue.poll();

            }

            if (event == null) {
                AnvtLog.e(LOG_TAG, "Event list empty, cannot publish anything");
                return;
            }

            // Events taken here before getInstance has run are dropped, not requeued.
            if (instance == null) {
                AnvtLog.e(LOG_TAG, "Jalvilix SDK is closed! Cannot publish event:" + event);
                return;
            }

            // Each constructor sets exactly one event field, checked in the order video, internal,
            // data; a holder built with a null enum matches none and is discarded with no log.
            if (event.videoEvent != null) {
                instance.dispatchVideoEvent(event.videoEvent, event.bundle);
                return;
            }

            if (event.internalEvent != null) {
                instance.dispatchInternalEvent(event.internalEvent, event.bundle);
                return;
            }

            if (event.dataEvent != null) {
                instance.dispatchDataEvent(event.dataEvent, event.dataParam, event.bundle);
            }
        }
    }

    /**
     * Carries one queued event of any of the three kinds; dataParam is set only for data events.
     */
    private static class EventHolder {
        private JalvilixGlobals.VideoEvent videoEvent;
        private InternalEvent internalEvent;
        private JalvilixGlobals.DataEvent dataEvent;
        private String dataParam;
        private Bundle bundle;

        private EventHolder(JalvilixGlobals.VideoEvent videoEvent, Bundle bundle) {
            this.videoEvent = videoEvent;
            this.bundle = bundle;
        }

        private EventHolder(InternalEvent internalEvent, Bundle bundle) {
            this.internalEvent = internalEvent;
            this.bundle = bundle;
        }

        private EventHolder(JalvilixGlobals.DataEvent dataEvent, String dataParam, Bundle bundle) {
            this.dataEvent = dataEvent;
            this.dataParam = dataParam;
            this.bundle = bundle;
        }

        /**
         * Used in the log message when no SDK instance exists.
         */
        @Override
        public String toString() {
            if (videoEvent != null) {
                return videoEvent.toString();
            }
            if (internalEvent != null) {
                return internalEvent.toString();
            }
            if (dataEvent != null) {
                return dataEvent.toString();
            }

            return "Event is not set.";
        }
    }

    //Accessor Methods
    //Gets Jalvilix Video player UI for presentation layer
    public JalvilixPlayerUI ui;

    //Gets the ADOBEPASS front-end APIs
    abstract public class AdobePassAPI {
        public abstract boolean login();

        public abstract boolean logout();

        public abstract boolean loginTempPass(String tempPass);

        public abstract boolean checkAuthN();

        public abstract boolean setSelectedMVPD(String mvpdId);
    }

    public AdobePassAPI adobepass;

    //Gets the Jalvilix video playback API
    abstract public class VideoAPI {
        public abstract boolean load(String mcpId, JalvilixGlobals.VideoType videoType);

        public abstract boolean load(String mcpId, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions jalvilixPlaybackOptions);

        public abstract boolean load(String mcpId, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions jalvilixPlaybackOptions, String adbParentResource);

        public abstract boolean load(String mcpId, JalvilixGlobals.VideoType videoType, String adbParentResource);

        abstract protected boolean loadWithOptions(String mcpId, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions jalvilixPlaybackOptions, boolean append, String adbParentResource);

        public abstract JSONObject getStatus();

        public abstract boolean stop();

        public abstract boolean pause();

        public abstract boolean resume();

        /**
         * Overloads are chosen by argument type at compile time: seek(10) picks the int
         * content-time version and seek(10f) the float stream-time one.
         */
        public abstract boolean seek(int contentTime);

        public abstract boolean seek(float streamTime);

        public abstract boolean goLive();

        public abstract double getStreamTimeFromContentTime(double contentTime);

        public abstract String[] getCaptionsLanguageList();

        public abstract boolean initPlayer(Context context, JalvilixPlayerUI ui);

        public abstract boolean updatePlaybackOptions(JalvilixPlaybackOptions playbackOptions);

        public abstract boolean mute();

        public abstract boolean unmute();

        public abstract boolean setVolume(float volume);

        public abstract float getVolume();
    }

    public VideoAPI video;

    //Gets the Chromecast front-end APIs
    abstract public class CCastAPI {
        abstract public boolean sendCustomMessage(String message);
    }

    public CCastAPI ccast;

    //Gets the Jalvilix back-end services APIs
    abstract public class JalvilixAPI {
        public abstract boolean getMCPFeed(ArrayList<String> feedIList);

        /**
         * Wraps one id in a one-element list and delegates; a null feedId becomes a list holding
         * null.
         */
        public boolean getMCPFeed(String feedId) {
            ArrayList<String> single_feedlist = new ArrayList<String>();
            single_feedlist.add(feedId);
            return this.getMCPFeed(single_feedlist);
        }

        public abstract boolean close();
    }

    public JalvilixAPI jalvilix;

    //Gets the Analytics & Metadata front-end APIs
    abstract public class AnalyticsAPI {
        public abstract boolean setNielsenUserOptOutUrl(String userOptOutUrl);

        public abstract String getNielsenUserOptOutUrl();
    }

    public AnalyticsAPI analytics;

    //Gets the Network front-end APIs
    abstract public class NetworkAPI {
        //User agent set by App
        abstract public void setUserAgent(String userAgent);
    }

    public NetworkAPI network;

    abstract public void onPause();

    abstract public void onResume();

    abstract public void onDestroy();

    abstract public boolean close();

    abstract public void onBackPressed();

    //These methods describe SDK characteristics
    public static String getPlayerName() {
        return "Jalvilix Android SDK";
    }

    public static String getSDKVersion() {
        return "5.0.26";
    }

    /**
     * For example, "Jalvilix Android SDK/5.0.26".
     */
    public static String getSDKVersionLong() {
        return getPlayerName() + "/" + getSDKVersion();
    }

}
