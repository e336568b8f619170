// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
// The channel lives on the device only: its id is made once and kept, and its tags and tag groups are
// stored in SharedPreferences, so they survive a restart.
package com.urbanairship.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AirshipChannel {
    private static final String PREFS = "com.urbanairship.channel";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_TAG_GROUP_PREFIX = "tag_group.";

    private final SharedPreferences preferences;
    private final List<AirshipChannelListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AirshipChannel(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Makes the channel id on first use and tells the listeners. */
    public void createIfNeeded() {
        String id;
        synchronized (this) {
            if (getId() != null) {
                return;
            }
            // Here the id is a local UUID; Airship's channel id is assigned by its servers.
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_CHANNEL_ID, id).apply();
        }
        mainHandler.post(() -> {
            for (AirshipChannelListener listener : listeners) {
                listener.onChannelCreated(id);
            }
        });
    }

    /** Tells the listeners that the channel registration changed (tags or push token). */
    public void updateRegistration() {
        // Here listeners are told without contacting any server; Airship first sends the update to
        // its servers.
        String id = getId();
        if (id == null) {
            return;
        }
        mainHandler.post(() -> {
            for (AirshipChannelListener listener : listeners) {
                listener.onChannelUpdated(id);
            }
        });
    }

    public String getId() {
        return preferences.getString(KEY_CHANNEL_ID, null);
    }

    public void addChannelListener(AirshipChannelListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new HashSet<>(preferences.getStringSet(KEY_TAGS, Collections.emptySet())));
    }

    public TagEditor editTags() {
        return new TagEditor() {
            @Override
            protected void onApply(Set<String> tagsToAdd, Set<String> tagsToRemove) {
                boolean changed;
                synchronized (AirshipChannel.this) {
                    Set<String> tags = new HashSet<>(preferences.getStringSet(KEY_TAGS, Collections.emptySet()));
                    changed = tags.addAll(tagsToAdd);
                    changed |= tags.removeAll(tagsToRemove);
                    if (changed) {
                        preferences.edit().putStringSet(KEY_TAGS, tags).apply();
                    }
                }
                if (changed) {
                    updateRegistration();
                }
            }
        };
    }

    /**
     * Only removals are supported here; Airship's editor also adds and sets group tags and sends
     * them to its servers.
     */
    public TagGroupsEditor editTagGroups() {
        return new TagGroupsEditor() {
            @Override
            protected void onApply(Map<String, Set<String>> tagsToRemove) {
                boolean changed = false;
                synchronized (AirshipChannel.this) {
                    SharedPreferences.Editor editor = preferences.edit();
                    for (Map.Entry<String, Set<String>> entry : tagsToRemove.entrySet()) {
                        String key = KEY_TAG_GROUP_PREFIX + entry.getKey();
                        Set<String> tags = new HashSet<>(preferences.getStringSet(key, Collections.emptySet()));
                        if (tags.removeAll(entry.getValue())) {
                            editor.putStringSet(key, tags);
                            changed = true;
                        }
                    }
                    editor.apply();
                }
                if (changed) {
                    updateRegistration();
                }
            }
        };
    }
}
