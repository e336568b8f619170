// Host side of the device (not part of the app): the host's stand-in for a cast device, the Cast framework's
// session with the TV (LivingRoomTv). Messages the app sends on a namespace go to the TV's receiver app; the
// receiver's answers come back to the callbacks the app set for that namespace (the CastDevice argument is null:
// no caller here reads it). The session's media client and the TV's volume are the TV's.
package host.device;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.HashMap;
import java.util.Map;

@Implements(value = CastSession.class, isInAndroidSdk = false)
public class ShadowCastSession {
    @RealObject
    private CastSession session;

    RemoteMediaClient client;
    private final Map<String, Cast.MessageReceivedCallback> callbacks = new HashMap<>();

    @Implementation
    protected RemoteMediaClient getRemoteMediaClient() {
        return client;
    }

    @Implementation
    protected void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) {
        callbacks.put(namespace, callback);
    }

    @Implementation
    protected PendingResult<Status> sendMessage(String namespace, String message) {
        return LivingRoomTv.receive(session, namespace, message);
    }

    @Implementation
    protected void setVolume(double volume) {
        LivingRoomTv.setVolume(volume);
    }

    @Implementation
    protected double getVolume() {
        return LivingRoomTv.volume();
    }

    @Implementation
    protected void setMute(boolean mute) {
        // the TV takes it; nothing here plays sound
    }

    /** A message of the TV's receiver app on namespace reaches the app. */
    void deliver(String namespace, String message) {
        Cast.MessageReceivedCallback callback = callbacks.get(namespace);
        if (callback != null) {
            callback.onMessageReceived(null, namespace, message);
        }
    }
}
