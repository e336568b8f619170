// Stand-in for the FreeWheel AdManager SDK (not served by any registry here): only what this app calls.
package tv.freewheel.ad.request.config;

/** A targeting key-value of the ad request. */
public final class KeyValueConfiguration {
    public final String key;
    public final String value;

    public KeyValueConfiguration(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
