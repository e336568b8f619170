// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics 6.x lacks the members this
// app calls and needs native libraries): only what this app calls.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

/** The publishers measurement is configured for. */
public class Configuration {
    private final List<PublisherConfiguration> publishers = new ArrayList<>();

    Configuration() {
    }

    /** Adds a publisher; one with the same publisher id replaces the earlier one. */
    public synchronized void addClient(PublisherConfiguration configuration) {
        for (int i = 0; i < publishers.size(); i++) {
            if (publishers.get(i).getPublisherId().equals(configuration.getPublisherId())) {
                publishers.set(i, configuration);
                return;
            }
        }
        publishers.add(configuration);
    }

    public synchronized PublisherConfiguration getPublisherConfiguration(String publisherId) {
        for (PublisherConfiguration configuration : publishers) {
            if (configuration.getPublisherId().equals(publisherId)) {
                return configuration;
            }
        }
        return null;
    }

    /** True when at least one publisher is configured and all of them ask for secure transmission. */
    public synchronized boolean isSecureTransmission() {
        if (publishers.isEmpty()) {
            return false;
        }
        for (PublisherConfiguration configuration : publishers) {
            if (!configuration.isSecureTransmission()) {
                return false;
            }
        }
        return true;
    }
}
