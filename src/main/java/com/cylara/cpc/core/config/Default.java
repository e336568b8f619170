package com.cylara.cpc.core.config;

/**
 * Plain holder for ad-server settings, filled by Gson from the FreeWheel "default" block. Field
 * names carry underscores so they match the config keys; renaming a field silently leaves it null
 * after parsing.
 */
public class Default {

    /* specifies the Network ID */
    private String network_id;
    /* specifies the Profile ID */
    private String profile_id;
    /* specifies the site section id */
    private String site_section_id;
    /* specifies the site section id for tablet */
    private String site_section_id_tablet;
    /* specifies the video asset id */
    private String video_asset_id;
    /* Server url */
    private String server_url;
    /* specifies the site section id for firetv */
    private String site_section_id_firetv;
    /* specifies the site section id for Kindle Fire */
    private String site_section_id_kindleFire;
    /* specifies the site section id for Chromecast */
    private String site_section_id_chromecast;
    /* specifies the Profile ID for Chromecast */
    private String profile_chromecast_id;
    /* specifies the site section id override */
    private String site_section_id_override;

    /* specifies the site section id for tablet override */
    private String site_section_id_tablet_override;

    /* specifies the site section id for Kindle Fire override */
    private String site_section_id_kindleFire_override;

    /**
     * Every getter here returns null when the key was absent from the config, so callers must
     * handle a missing value.
     */
    public String getNetwork_id() {
        return network_id;
    }

    public void setNetwork_id(String network_id) {
        this.network_id = network_id;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    /**
     * The base site section id; the tablet, firetv, Kindle Fire and Chromecast variants are
     * separate fields and are never filled in from this one.
     */
    public String getSite_section_id() {
        return site_section_id;
    }

    public void setSite_section_id(String site_section_id) {
        this.site_section_id = site_section_id;
    }

    public String getSite_section_id_tablet() {
        return site_section_id_tablet;
    }

    public void setSite_section_id_tablet(String site_section_id_tablet) {
        this.site_section_id_tablet = site_section_id_tablet;
    }

    /**
     * Returns the raw stored value; nothing here checks that it is non-empty.
     */
    public String getVideo_asset_id() {

        return video_asset_id;
    }

    public void setVideo_asset_id(String video_asset_id) {
        this.video_asset_id = video_asset_id;
    }

    public String getServer_url() {
        return server_url;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }


    public String getSite_section_id_firetv() {
        return site_section_id_firetv;
    }

    public void setSite_section_id_firetv(String site_section_id_firetv) {
        this.site_section_id_firetv = site_section_id_firetv;
    }

    public String getSite_section_id_kindleFire() {
        return site_section_id_kindleFire;
    }

    public void setSite_section_id_kindleFire(String site_section_id_kindleFire) {
        this.site_section_id_kindleFire = site_section_id_kindleFire;
    }

    public String getSite_section_id_chromecast() {
        return site_section_id_chromecast;
    }

    public void setSite_section_id_chromecast(String site_section_id_chromecast) {
        this.site_section_id_chromecast = site_section_id_chromecast;
    }

    public String getProfile_chromecast_id() {
        return profile_chromecast_id;
    }

    public void setProfile_chromecast_id(String profile_chromecast_id) {
        this.profile_chromecast_id = profile_chromecast_id;
    }

    /**
     * The override fields are independent of the base ids; this class applies no precedence
     * between an override and its base value.
     */
    public String getSite_section_id_override() {
        return site_section_id_override;
    }

    public void setSite_section_id_override(String site_section_id_override) {
        this.site_section_id_override = site_section_id_override;
    }

    public String getSite_section_id_tablet_override() {
        return site_section_id_tablet_override;
    }

    public void setSite_section_id_tablet_override(String site_section_id_tablet_override) {
        this.site_section_id_tablet_override = site_section_id_tablet_override;
    }

    public String getSite_section_id_kindleFire_override() {
        return site_section_id_kindleFire_override;
    }

    public void setSite_section_id_kindleFire_override(String site_section_id_kindleFire_override) {
        this.site_section_id_kindleFire_override = site_section_id_kindleFire_override;
    }
}
