// Host side of the device (not part of the app): the host's stand-in for a cast device, the Cast framework's
// session manager. It tells the app's listeners about the sessions the TV (LivingRoomTv) starts and ends as its
// route is selected and unselected: onSessionStarting then, once connected (a main-looper turn later),
// onSessionStarted; onSessionEnding then onSessionEnded.
package host.device;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.SessionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Implements(value = SessionManager.class, isInAndroidSdk = false)
public class ShadowSessionManager {
    private final Map<SessionManagerListener<?>, Class<?>> listeners = new LinkedHashMap<>();
    private CastSession current;

    @Implementation
    protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.put(listener, type);
    }

    @Implementation
    protected CastSession getCurrentCastSession() {
        return current;
    }

    void start(final CastSession session) {
        current = session;
        for (SessionManagerListener<CastSession> listener : castListeners()) {
            listener.onSessionStarting(session);
        }
        final String sessionId = UUID.randomUUID().toString();
        // Starting never fails here; the real manager may call onSessionStartFailed instead of
        // onSessionStarted.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SessionManagerListener<CastSession> listener : castListeners()) {
                listener.onSessionStarted(session, sessionId);
            }
        });
    }

    void end(final CastSession session) {
        for (SessionManagerListener<CastSession> listener : castListeners()) {
            listener.onSessionEnding(session);
        }
        current = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SessionManagerListener<CastSession> listener : castListeners()) {
                // The error code is always 0 here; the real manager passes the reason the session
                // ended.
                listener.onSessionEnded(session, 0);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private List<SessionManagerListener<CastSession>> castListeners() {
        List<SessionManagerListener<CastSession>> cast = new ArrayList<>();
        for (Map.Entry<SessionManagerListener<?>, Class<?>> e : listeners.entrySet()) {
            if (e.getValue().isAssignableFrom(CastSession.class)) {
                cast.add((SessionManagerListener<CastSession>) e.getKey());
            }
        }
        return cast;
    }
}
