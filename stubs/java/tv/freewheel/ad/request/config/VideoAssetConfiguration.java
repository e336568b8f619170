// Stand-in for the FreeWheel AdManager SDK (not served by any registry here): only what this app calls.
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.interfaces.IConstants;

/** The content video the ads go with. */
public final class VideoAssetConfiguration {
    public final String id;
    public final IConstants.IdType idType;
    public final int durationSeconds;
    public final IConstants.VideoAssetDurationType durationType;
    public final IConstants.VideoAssetAutoPlayType autoPlayType;
    private int networkId;
    private String fallbackId;

    public VideoAssetConfiguration(String id, IConstants.IdType idType, int durationSeconds,
                                   IConstants.VideoAssetDurationType durationType,
                                   IConstants.VideoAssetAutoPlayType autoPlayType) {
        this.id = id;
        this.idType = idType;
        this.durationSeconds = durationSeconds;
        this.durationType = durationType;
        this.autoPlayType = autoPlayType;
    }

    public int getNetworkId() {
        return networkId;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public String getFallbackId() {
        return fallbackId;
    }

    public void setFallbackId(String fallbackId) {
        this.fallbackId = fallbackId;
    }
}
