// Stand-in for the Conviva legacy v2 SDK (conviva-core-sdk 4.0.39, the one served, lacks api.Client and player.PlayerStateManager): only what this app calls.
package com.conviva.api;

import com.conviva.api.player.PlayerStateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the monitored sessions (content sessions and ad sessions under them) and the players attached to them.
 * No Conviva gateway is reachable from this build, so nothing is sent.
 */
public class Client {
    public enum ErrorSeverity { FATAL, WARNING }

    private final ClientSettings settings;
    private final SystemFactory systemFactory;
    private final Map<Integer, Session> sessions = new HashMap<>();
    private int nextSessionKey;
    private boolean released;

    private static final class Session {
        final ContentMetadata metadata;
        final int parentKey;
        PlayerStateManager player;

        Session(ContentMetadata metadata, int parentKey) {
            this.metadata = metadata;
            this.parentKey = parentKey;
        }
    }

    public Client(ClientSettings settings, SystemFactory systemFactory) {
        this.settings = settings;
        this.systemFactory = systemFactory;
    }

    public PlayerStateManager getPlayerStateManager() throws ConvivaException {
        checkNotReleased();
        return new PlayerStateManager();
    }

    public void releasePlayerStateManager(PlayerStateManager playerStateManager) throws ConvivaException {
        if (playerStateManager != null) playerStateManager.release();
    }

    public int createSession(ContentMetadata metadata) throws ConvivaException {
        checkNotReleased();
        int key = nextSessionKey++;
        sessions.put(key, new Session(metadata, -1));
        return key;
    }

    public int createAdSession(int contentSessionKey, ContentMetadata metadata) throws ConvivaException {
        checkNotReleased();
        int key = nextSessionKey++;
        sessions.put(key, new Session(metadata, contentSessionKey));
        return key;
    }

    public void attachPlayer(int sessionKey, PlayerStateManager playerStateManager) throws ConvivaException {
        session(sessionKey).player = playerStateManager;
    }

    public void adEnd(int sessionKey) throws ConvivaException {
        session(sessionKey);
    }

    /**
     * Only checks that the session exists; the event name and attributes are dropped, whereas the
     * Conviva client sends them to that session as a custom event.
     */
    public void sendCustomEvent(int sessionKey, String eventName, Map<String, Object> attributes)
            throws ConvivaException {
        session(sessionKey);
    }

    /**
     * Likewise only the key is checked; the message and severity are dropped, whereas the Conviva
     * client reports them as an error on that session.
     */
    public void reportError(int sessionKey, String errorMessage, ErrorSeverity severity) throws ConvivaException {
        session(sessionKey);
    }

    public void cleanupSession(int sessionKey) throws ConvivaException {
        checkNotReleased();
        sessions.remove(sessionKey);
    }

    public void release() throws ConvivaException {
        sessions.clear();
        released = true;
    }

    private Session session(int sessionKey) throws ConvivaException {
        checkNotReleased();
        Session session = sessions.get(sessionKey);
        if (session == null) throw new ConvivaException("No session " + sessionKey);
        return session;
    }

    private void checkNotReleased() throws ConvivaException {
        if (released) throw new ConvivaException("Client released");
    }
}
