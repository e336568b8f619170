// Stand-in for the FreeWheel AdManager SDK (not served by any registry here): only what this app calls.
package tv.freewheel.ad.request.config;

import java.util.ArrayList;
import java.util.List;

import tv.freewheel.ad.request.config.utils.Size;

/** Everything one ad request says: server, player profile, display size, site section, video and key-values. */
public final class AdRequestConfiguration {
    public final String serverUrl;
    public final String playerProfile;
    public final Size displaySize;
    private SiteSectionConfiguration siteSectionConfiguration;
    private VideoAssetConfiguration videoAssetConfiguration;
    private final List<KeyValueConfiguration> keyValues = new ArrayList<>();
    private final List<CapabilityConfiguration> capabilities = new ArrayList<>();

    public AdRequestConfiguration(String serverUrl, String playerProfile, Size displaySize) {
        this.serverUrl = serverUrl;
        this.playerProfile = playerProfile;
        this.displaySize = displaySize;
    }

    public void setSiteSectionConfiguration(SiteSectionConfiguration configuration) {
        this.siteSectionConfiguration = configuration;
    }

    public void setVideoAssetConfiguration(VideoAssetConfiguration configuration) {
        this.videoAssetConfiguration = configuration;
    }

    public void addKeyValueConfiguration(KeyValueConfiguration configuration) {
        keyValues.add(configuration);
    }

    public void addCapabilityConfiguration(CapabilityConfiguration configuration) {
        capabilities.add(configuration);
    }
}
