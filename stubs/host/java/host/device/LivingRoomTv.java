// Host side of the device (not part of the app): the host's stand-in for a cast device on the phone's network, a
// TV named "Living Room TV". It shows up in androidx MediaRouter as a route that runs the app's Cast receiver (so the
// cast button's chooser lists it); selecting the route starts a Cast session with it (the Cast framework's
// SessionManager tells its listeners), unselecting it ("Stop casting") ends the session. Its receiver app answers
// the sender's messages on the sender's custom namespace (a VERIFY gets a VERIFICATION_STATUS carrying a token the
// TV makes; a media load that plays gets a VIDEO_STARTED), and its media player takes load, play, pause, stop and
// seek, each printed as "== cast: ...". The Cast framework's side is in ShadowCastContext, ShadowSessionManager,
// ShadowCastSession and ShadowRemoteMediaClient.
package host.device;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadow.api.Shadow;

import java.util.UUID;

final class LivingRoomTv {
    static final String NAME = "Living Room TV";

    private static Provider provider;
    private static SessionManager sessions;
    private static CastSession session;
    private static String senderNamespace;
    private static MediaInfo media;
    private static boolean playing;
    private static long positionMs;
    private static long playingSince;
    private static double volume = 1.0;

    private LivingRoomTv() {
    }

    /** An app's Cast framework looks for devices that run its receiver (the route category it asks for). */
    static void seenBy(Context app, String category, SessionManager sessionManager) {
        // the phone's media router service for this app (androidx MediaRouter's process-wide router keeps the one
        // of the first app of the process; each test here starts a new app)
        app.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        MediaRouter router = MediaRouter.getInstance(app);
        if (provider != null) {
            router.removeProvider(provider);
        }
        sessions = sessionManager;
        session = null;
        media = null;
        provider = new Provider(app, category);
        router.addProvider(provider);
    }

    /** The TV as a media route; selecting it connects, unselecting it disconnects. */
    private static final class Provider extends MediaRouteProvider {
        private final String category;

        Provider(Context context, String category) {
            super(context);
            this.category = category;
            publish(false);
        }

        void publish(boolean connected) {
            IntentFilter runsReceiver = new IntentFilter();
            runsReceiver.addCategory(category);
            MediaRouteDescriptor route = new MediaRouteDescriptor.Builder("living-room-tv", NAME)
                    .addControlFilter(runsReceiver)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                    .setConnectionState(connected ? MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED
                            : MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED)
                    .build();
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(route).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
                @Override
                public void onSelect() {
                    connect(Provider.this);
                }

                @Override
                public void onUnselect(int reason) {
                    disconnect(Provider.this);
                }
            };
        }
    }

    private static void connect(Provider from) {
        if (from != provider || session != null) {
            return;
        }
        // The session and its media client are built here with Shadow.newInstanceOf and tied to
        // each other only through their shadows; on a phone the Cast framework builds both itself
        // when it connects to the device.
        session = Shadow.newInstanceOf(CastSession.class);
        RemoteMediaClient client = Shadow.newInstanceOf(RemoteMediaClient.class);
        ((ShadowRemoteMediaClient) Shadow.extract(client)).session = session;
        ((ShadowCastSession) Shadow.extract(session)).client = client;
        System.out.println("== cast: " + NAME + " connected");
        provider.publish(true);
        ((ShadowSessionManager) Shadow.extract(sessions)).start(session);
    }

    private static void disconnect(Provider from) {
        if (from != provider || session == null) {
            return;
        }
        CastSession ended = session;
        session = null;
        ((ShadowCastSession) Shadow.extract(ended)).client = null;   // as the framework drops it when a session ends
        media = null;
        playing = false;
        System.out.println("== cast: " + NAME + " disconnected");
        provider.publish(false);
        ((ShadowSessionManager) Shadow.extract(sessions)).end(ended);
    }

    /** The receiver app gets a message from the sender. */
    static PendingResult<Status> receive(CastSession from, String namespace, String message) {
        if (from != session) {
            return PendingResults.immediatePendingResult(Status.RESULT_INTERNAL_ERROR);
        }
        senderNamespace = namespace;
        try {
            if ("VERIFY".equals(new JSONObject(message).optString("name"))) {
                sendToSender(new JSONObject().put("name", "VERIFICATION_STATUS")
                        .put("args", new JSONArray().put(true).put(UUID.randomUUID().toString())));
            }
        } catch (JSONException e) {
            // not a message of this receiver
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    private static void sendToSender(JSONObject message) {
        final CastSession to = session;
        final String namespace = senderNamespace;
        if (namespace == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (to == session) {
                ((ShadowCastSession) Shadow.extract(to)).deliver(namespace, message.toString());
            }
        });
    }

    static PendingResult<RemoteMediaClient.MediaChannelResult> load(CastSession on, MediaInfo info, boolean autoplay, long fromMs) {
        if (on != session) {
            return result(false);
        }
        System.out.println("== cast: load " + info.getContentId() + " from " + fromMs + " ms" + (autoplay ? "" : ", paused"));
        media = info;
        positionMs = fromMs;
        playing = autoplay;
        playingSince = SystemClock.uptimeMillis();
        statusChanged();
        if (autoplay) {
            try {
                sendToSender(new JSONObject().put("name", "VIDEO_STARTED"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // This result is already complete when it is returned; on a phone, the PendingResult of
        // RemoteMediaClient.load completes later, once the receiver answers.
        return result(true);
    }

    static PendingResult<RemoteMediaClient.MediaChannelResult> play(CastSession on) {
        if (on != session || media == null) {
            return result(false);
        }
        System.out.println("== cast: play");
        if (!playing) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
        }
        return statusChanged();
    }

    static PendingResult<RemoteMediaClient.MediaChannelResult> pause(CastSession on) {
        if (on != session || media == null) {
            return result(false);
        }
        System.out.println("== cast: pause");
        positionMs = positionMs(on);
        playing = false;
        return statusChanged();
    }

    static PendingResult<RemoteMediaClient.MediaChannelResult> stop(CastSession on) {
        if (on != session || media == null) {
            return result(false);
        }
        System.out.println("== cast: stop");
        media = null;
        playing = false;
        positionMs = 0;
        return statusChanged();
    }

    static PendingResult<RemoteMediaClient.MediaChannelResult> seek(CastSession on, long toMs) {
        if (on != session || media == null) {
            return result(false);
        }
        System.out.println("== cast: seek to " + toMs + " ms");
        positionMs = toMs;
        playingSince = SystemClock.uptimeMillis();
        return statusChanged();
    }

    static long positionMs(CastSession on) {
        if (on != session || media == null) {
            return 0;
        }
        return playing ? positionMs + SystemClock.uptimeMillis() - playingSince : positionMs;
    }

    static long durationMs(CastSession on) {
        return on == session && media != null ? Math.max(media.getStreamDuration(), 0) : 0;
    }

    static double volume() {
        return volume;
    }

    static void setVolume(double level) {
        volume = level;
    }

    /** The media status went to the sender: its media client's listeners hear onStatusUpdated. */
    private static PendingResult<RemoteMediaClient.MediaChannelResult> statusChanged() {
        final CastSession on = session;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (on == session) {
                ((ShadowRemoteMediaClient) Shadow.extract(on.getRemoteMediaClient())).statusUpdated();
            }
        });
        return result(true);
    }

    /**
     * Every result made here carries null custom data and a null MediaError, whatever the status.
     */
    static PendingResult<RemoteMediaClient.MediaChannelResult> result(boolean done) {
        final Status status = done ? Status.RESULT_SUCCESS : Status.RESULT_INTERNAL_ERROR;
        return PendingResults.immediatePendingResult(new RemoteMediaClient.MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public JSONObject getCustomData() {
                return null;
            }

            @Override
            public MediaError getMediaError() {
                return null;
            }
        });
    }
}
