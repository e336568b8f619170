// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
package com.urbanairship.channel;

/** Told when the channel is first created and when its registration (tags, token) changes. */
public interface AirshipChannelListener {
    void onChannelCreated(String channelId);

    void onChannelUpdated(String channelId);
}
