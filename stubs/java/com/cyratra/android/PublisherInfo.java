// Stand-in for the Taboola Android SDK, package renamed to com.cyratra.android (not served by any registry here):
// only what this app calls. (com.cyratra.android.R comes from the app's aapt run.)
package com.cyratra.android;

/** The publisher the SDK is initialised for. */
public class PublisherInfo {
    private final String publisherName;

    public PublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherName() {
        return publisherName;
    }
}
