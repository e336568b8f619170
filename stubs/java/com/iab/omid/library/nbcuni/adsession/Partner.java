// Stand-in for the IAB Open Measurement SDK, partner build (not served by any registry here): only what this app calls.
package com.iab.omid.library.nbcuni.adsession;

/** The integration partner: name and version. */
public final class Partner {
    public final String name;
    public final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * The OM SDK rejects an empty name or version; this stub does not.
     */
    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }
}
