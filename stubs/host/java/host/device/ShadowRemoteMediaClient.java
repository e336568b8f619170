// Host side of the device (not part of the app): the host's stand-in for a cast device, the Cast framework's
// media client of a session: load, play, pause, stop and seek go to the TV's media player (LivingRoomTv), which
// prints them; the player's status comes back to the client's listeners (onStatusUpdated) and through
// getApproximateStreamPosition and getStreamDuration.
package host.device;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(value = RemoteMediaClient.class, isInAndroidSdk = false)
public class ShadowRemoteMediaClient {
    CastSession session;
    private final List<RemoteMediaClient.Listener> listeners = new ArrayList<>();

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo info, boolean autoplay, long playPosition) {
        return LivingRoomTv.load(session, info, autoplay, playPosition);
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> play() {
        return LivingRoomTv.play(session);
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> pause() {
        return LivingRoomTv.pause(session);
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> stop() {
        return LivingRoomTv.stop(session);
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> seek(long position) {
        return LivingRoomTv.seek(session, position);
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> setStreamMute(boolean muted) {
        // The muted flag is ignored and never reaches the TV, unlike the real client, which sends
        // the mute request to the receiver.
        return LivingRoomTv.result(true);
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> setStreamVolume(double volume) {
        LivingRoomTv.setVolume(volume);
        return LivingRoomTv.result(true);
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> setTextTrackStyle(TextTrackStyle style) {
        // The style is dropped here; the real client sends it to the receiver.
        return LivingRoomTv.result(true);
    }

    @Implementation
    protected void addListener(RemoteMediaClient.Listener listener) {
        listeners.add(listener);
    }

    @Implementation
    protected void removeListener(RemoteMediaClient.Listener listener) {
        listeners.remove(listener);
    }

    @Implementation
    protected long getApproximateStreamPosition() {
        return LivingRoomTv.positionMs(session);
    }

    @Implementation
    protected long getStreamDuration() {
        return LivingRoomTv.durationMs(session);
    }

    void statusUpdated() {
        for (RemoteMediaClient.Listener listener : new ArrayList<>(listeners)) {
            listener.onStatusUpdated();
        }
    }
}
