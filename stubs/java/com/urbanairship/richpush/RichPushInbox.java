// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
// The inbox holds the messages announced by received pushes (push key "_uamid"), persisted in
// SharedPreferences (loaded once; memory and store stay in step). There is no Airship server, so a fetch
// reports the stored messages. Listeners and fetch callbacks are called on the main thread.
package com.urbanairship.richpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.urbanairship.push.PushMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RichPushInbox {

    public interface Listener {
        void onInboxUpdated();
    }

    public interface FetchMessagesCallback {
        void onFinished(boolean success);
    }

    private static final String PREFS = "com.urbanairship.richpush";
    private static final String KEY_MESSAGES = "messages";

    private final SharedPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** Newest first. */
    private final Map<String, RichPushMessage> messages = new LinkedHashMap<>();

    public RichPushInbox(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        load();
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void fetchMessages() {
        fetchMessages(null);
    }

    /**
     * The callback always receives true on the main thread and nothing is fetched; the SDK's fetch
     * contacts the Airship server, returns a Cancelable and can report false on failure.
     */
    public void fetchMessages(FetchMessagesCallback callback) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onFinished(true);
            }
        });
    }

    public synchronized List<RichPushMessage> getMessages() {
        return new ArrayList<>(messages.values());
    }

    public synchronized RichPushMessage getMessage(String messageId) {
        return messageId == null ? null : messages.get(messageId);
    }

    public synchronized Set<String> getMessageIds() {
        return new LinkedHashSet<>(messages.keySet());
    }

    public synchronized int getCount() {
        return messages.size();
    }

    /**
     * Only the local store changes here, whereas the SDK's inbox also reports deleted messages to
     * the Airship server.
     */
    public void deleteMessages(Set<String> messageIds) {
        boolean changed = false;
        synchronized (this) {
            for (String id : messageIds) {
                changed |= messages.remove(id) != null;
            }
            if (changed) {
                save();
            }
        }
        if (changed) {
            notifyUpdated();
        }
    }

    /** Adds the message a push announces (its "_uamid"); the push's string values become the extras. */
    public void addMessage(PushMessage push) {
        String id = push.getRichPushMessageId();
        if (id == null || id.isEmpty()) {
            return;
        }
        Bundle pushBundle = push.getPushBundle();
        Bundle extras = new Bundle();
        for (String key : pushBundle.keySet()) {
            String value = pushBundle.getString(key);
            if (value != null) {
                extras.putString(key, value);
            }
        }
        String title = push.getTitle() != null ? push.getTitle() : push.getAlert();
        synchronized (this) {
            Map<String, RichPushMessage> reordered = new LinkedHashMap<>();
            reordered.put(id, new RichPushMessage(this, id, title, System.currentTimeMillis(), extras, false));
            for (Map.Entry<String, RichPushMessage> entry : messages.entrySet()) {
                if (!entry.getKey().equals(id)) {
                    reordered.put(entry.getKey(), entry.getValue());
                }
            }
            messages.clear();
            messages.putAll(reordered);
            save();
        }
        notifyUpdated();
    }

    void markRead(RichPushMessage message) {
        synchronized (this) {
            message.read = true;
            RichPushMessage held = messages.get(message.getMessageId());
            if (held != null) {
                held.read = true;
            }
            save();
        }
        notifyUpdated();
    }

    private void notifyUpdated() {
        mainHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onInboxUpdated();
            }
        });
    }

    private synchronized void load() {
        messages.clear();
        try {
            JSONArray array = new JSONArray(preferences.getString(KEY_MESSAGES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Bundle extras = new Bundle();
                JSONObject jsonExtras = json.optJSONObject("extras");
                if (jsonExtras != null) {
                    for (Iterator<String> keys = jsonExtras.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        extras.putString(key, jsonExtras.getString(key));
                    }
                }
                String id = json.getString("id");
                messages.put(id, new RichPushMessage(this, id, json.optString("title", null),
                        json.getLong("sent"), extras, json.optBoolean("read")));
            }
        } catch (JSONException e) {
            messages.clear();
        }
    }

    private synchronized void save() {
        JSONArray array = new JSONArray();
        try {
            for (RichPushMessage message : messages.values()) {
                JSONObject extras = new JSONObject();
                Bundle bundle = message.getExtras();
                for (String key : bundle.keySet()) {
                    extras.put(key, bundle.getString(key));
                }
                array.put(new JSONObject()
                        .put("id", message.getMessageId())
                        .put("title", message.getTitle())
                        .put("sent", message.getSentDateMS())
                        .put("read", message.isRead())
                        .put("extras", extras));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        preferences.edit().putString(KEY_MESSAGES, array.toString()).apply();
    }
}
