/*
 * Collects Comscore streaming labels as strings and hands them to a
 * ReducedRequirementsStreamingAnalytics instance when content or ad playback starts. The
 * constructor creates the analytics object and label map and seeds every label except ns_ap_an,
 * using "*null" and "0" for ns_st_cl; comscoreMetadata then overwrites labels from a CPMediaItem,
 * each setter writing both a field and the map. The play methods pass the current map to the SDK,
 * stopComscore stops it, and clearComscoreAssetData drops both objects. The analytics object and
 * map are static, so a new controller replaces them for every instance.
 */
package com.cylara.cpc.core.analytics;

import android.text.TextUtils;

import com.comscore.streaming.ReducedRequirementsStreamingAnalytics;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.model.CPMediaItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * This class is check for all comscore required parameter.
 * if user is not configure for the site info then default value assigned.
 */

public class CPComscoreController {
    /**
     * Static and shared; null after clearComscoreAssetData, which is why each play and stop call
     * checks it first.
     */
    private static ReducedRequirementsStreamingAnalytics streamingAnalytics;
    /**
     * Label-to-value map passed to the SDK on each play call; setters write into it only while it
     * is non-null.
     */
    private static HashMap<String, String> metadata;
    private Comscore cloudpathComscore;
    /**
     * These fields back the getters; publisherId and publisherSecret are held only here and never
     * enter the map.
     */
    private String publisherId, publisherSecret, ns_ap_an, ns_st_ci, ns_st_pu, ns_st_pr, ns_st_ep, ns_st_sn, ns_st_en, ns_st_ge, ns_st_ti;
    private String ns_st_ia, ns_st_ddt, ns_st_tdt, ns_st_st, c3,c4,c6, ns_st_ce, ns_st_cl, ns_st_ft;

    public CPComscoreController(Comscore comscore) {
        this.cloudpathComscore = comscore;
        streamingAnalytics = new ReducedRequirementsStreamingAnalytics();
        metadata = new HashMap<>();
        // Seeds each label with the "*null" placeholder so every label is in the map before any
        // media is known; comscoreMetadata uses the same placeholder for missing values.
        set_ns_st_ci("*null");
        set_ns_st_pu("*null");
        set_ns_st_pr("*null");
        set_ns_st_ep("*null");
        set_ns_st_sn("*null");
        set_ns_st_en("*null");
        set_ns_st_ge("*null");
        set_ns_st_ti("*null");
        set_ns_st_ia("*null");
        set_ns_st_ddt("*null");
        set_ns_st_tdt("*null");
        set_ns_st_st("*null");
        set_c3("*null");
        set_c4("*null");
        set_c6("*null");
        set_ns_st_ce("*null");
        set_ns_st_ft("*null");
        set_ns_st_cl("0");
    }

    /*
     * Set stream position, Start streaming
     * */
    public void playVideoContentPart(int positionInMillis) {
        // Sends whatever labels are set at this moment; does nothing after clearComscoreAssetData.
        if (streamingAnalytics != null)
            streamingAnalytics.playVideoContentPart(metadata, positionInMillis);
    }

    /*
     * playVideoAdvertiserment, This method using for playing video Advertisement
     * */
    public void playVideoAdvertisement(String adType) {
        // A null adType throws NullPointerException at the string switch. Example:
        // "CPAdBreakTypeMidroll" maps to 212, while any unlisted string, including a differently
        // cased one, maps to 200.
        if (streamingAnalytics != null) {
            int cpType;
            switch (adType) {
                case "CPAdBreakTypePreroll":
                    cpType = 211;
                    break;
                case "CPAdBreakTypeMidroll":
                    cpType = 212;
                    break;
                case "CPAdBreakTypePostroll":
                    cpType = 213;
                    break;
                case "Live":
                    cpType = 221;
                    break;
                default:
                    cpType = 200;
                    break;
            }
            streamingAnalytics.playVideoAdvertisement(metadata, cpType);
        }
    }


    /*
     * stopComscore, This method used for stop comscore
     * */
    public void stopComscore() {
        // Only the SDK is stopped; the map keeps its labels, so a later play call sends them
        // again.
        if (streamingAnalytics != null)
            streamingAnalytics.stop();
    }

    /*
     * clearComscoreAssetData, This method using for clear metadata object
     * */
    public void clearComscoreAssetData() {
        // Clearing both static references turns every play and stop call into a no-op and makes
        // setters update only fields, until a new controller is constructed.
        if (streamingAnalytics != null)
            streamingAnalytics = null;

        if (metadata != null)
            metadata = null;

    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherSecret() {
        return publisherSecret;
    }

    public void setPublisherSecret(String publisherSecret) {
        this.publisherSecret = publisherSecret;
    }

    public String get_ns_ap_an() {
        return ns_ap_an;
    }

    /**
     * Each setter writes the map entry first, when the map exists, and then the field, so the
     * getter and the SDK see the same value.
     */
    public void set_ns_ap_an(String ns_ap_an) {
        if (metadata != null)
            metadata.put("ns_ap_an", ns_ap_an);
        this.ns_ap_an = ns_ap_an;
    }

    public String get_ns_st_ci() {
        return ns_st_ci;
    }

    public void set_ns_st_ci(String ns_st_ci) {
        if (metadata != null)
            metadata.put("ns_st_ci", ns_st_ci);
        this.ns_st_ci = ns_st_ci;
    }

    public String get_ns_st_pu() {
        return ns_st_pu;
    }

    public void set_ns_st_pu(String ns_st_pu) {
        if (metadata != null)
            metadata.put("ns_st_pu", ns_st_pu);
        this.ns_st_pu = ns_st_pu;
    }

    public String get_ns_st_pr() {
        return ns_st_pr;
    }

    public void set_ns_st_pr(String ns_st_pr) {
        if (metadata != null)
            metadata.put("ns_st_pr", ns_st_pr);
        this.ns_st_pr = ns_st_pr;
    }

    public String get_ns_st_ep() {
        return ns_st_ep;
    }

    public void set_ns_st_ep(String ns_st_ep) {
        if (metadata != null)
            metadata.put("ns_st_ep", ns_st_ep);
        this.ns_st_ep = ns_st_ep;
    }

    public String get_ns_st_sn() {
        return ns_st_sn;
    }

    public void set_ns_st_sn(String ns_st_sn) {
        if (metadata != null)
            metadata.put("ns_st_sn", ns_st_sn);
        this.ns_st_sn = ns_st_sn;
    }

    public String get_ns_st_en() {
        return ns_st_en;
    }

    public void set_ns_st_en(String ns_st_en) {
        if (metadata != null)
            metadata.put("ns_st_en", ns_st_en);
        this.ns_st_en = ns_st_en;
    }

    public String get_ns_st_ge() {
        return ns_st_ge;
    }

    public void set_ns_st_ge(String ns_st_ge) {
        if (metadata != null)
            metadata.put("ns_st_ge", ns_st_ge);
        this.ns_st_ge = ns_st_ge;
    }

    public String get_ns_st_ti() {
        return ns_st_ti;
    }

    public void set_ns_st_ti(String ns_st_ti) {
        if (metadata != null)
            metadata.put("ns_st_ti", ns_st_ti);
        this.ns_st_ti = ns_st_ti;
    }

    public String get_ns_st_ia() {
        return ns_st_ia;
    }

    public void set_ns_st_ia(String ns_st_ia) {
        if (metadata != null)
            metadata.put("ns_st_ia", ns_st_ia);
        this.ns_st_ia = ns_st_ia;
    }

    public String get_ns_st_ddt() {
        return ns_st_ddt;
    }

    public void set_ns_st_ddt(String ns_st_ddt) {
        if (metadata != null)
            metadata.put("ns_st_ddt", ns_st_ddt);
        this.ns_st_ddt = ns_st_ddt;
    }

    public String get_ns_st_tdt() {
        return ns_st_tdt;
    }

    public void set_ns_st_tdt(String ns_st_tdt) {
        if (metadata != null)
            metadata.put("ns_st_tdt", ns_st_tdt);
        this.ns_st_tdt = ns_st_tdt;
    }

    public String get_ns_st_st() {
        return ns_st_st;
    }

    public void set_ns_st_st(String ns_st_st) {
        if (metadata != null)
            metadata.put("ns_st_st", ns_st_st);
        this.ns_st_st = ns_st_st;
    }

    public String get_c3() {
        return c3;
    }

    public void set_c3(String c3) {
        if (metadata != null)
            metadata.put("c3", c3);
        this.c3 = c3;
    }

    public String get_c4() {
        return c4;
    }

    public void set_c4(String c4) {
        if (metadata != null)
            metadata.put("c4", c4);
        this.c4 = c4;
    }

    public String get_c6() {
        return c6;
    }

    public void set_c6(String c6) {
        if (metadata != null)
            metadata.put("c6", c6);
        this.c6 = c6;
    }

    public String get_ns_st_ce() {
        return ns_st_ce;
    }

    public void set_ns_st_ce(String ns_st_ce) {
        if (metadata != null)
            metadata.put("ns_st_ce", ns_st_ce);
        this.ns_st_ce = ns_st_ce;
    }

    public String get_ns_st_ft() {
        return ns_st_ft;
    }

    public void set_ns_st_ft(String ns_st_ft) {
        if (metadata != null)
            metadata.put("ns_st_ft", ns_st_ft);
        this.ns_st_ft = ns_st_ft;
    }

    /**
     * Writes the length only into the map and has no getter.
     */
    public void set_ns_st_cl(String ns_st_cl) {
        if (metadata != null)
            metadata.put("ns_st_cl", ns_st_cl);
    }

    /*
     * This method sets metadata in comscore sdk
     * */
    public void comscoreMetadata(String tag, CPMediaItem mediaItem, String length) {

        // Returns with no changes when either argument is null, so all labels keep their earlier
        // values.
        if (mediaItem == null || tag == null)
            return;

        // Only the CPEventPlayer tag with a video object takes this short branch, which updates
        // just the program title, c6 and the episode title; every other case, including
        // CPEventPlayer without a video object, fills the full label set.
        if (tag.equals("CPEventPlayer") && mediaItem.getVideoObejct() != null) {
            // The program title fills both ns_st_pr and c6, each falling back to "*null".
            set_ns_st_pr(mediaItem.getVideoObejct().getProgramTitle() != null ? mediaItem.getVideoObejct().getProgramTitle() : "*null");
            set_c6(mediaItem.getVideoObejct().getProgramTitle() != null ? mediaItem.getVideoObejct().getProgramTitle() : "*null");
            set_ns_st_ep(mediaItem.getVideoObejct().getVideoTitle() != null ? mediaItem.getVideoObejct().getVideoTitle() : "*null");

        } else {
            // Formats as four-digit year, month and day joined by hyphens, with US locale digits.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            set_c6(mediaItem.getShowName() != null ? mediaItem.getShowName() : "*null");
            set_ns_st_sn(mediaItem.getSeasonNumber() != null ? mediaItem.getSeasonNumber() : "*null");
            set_ns_st_en(mediaItem.getEpisodeNumber() != null ? mediaItem.getEpisodeNumber() : "*null");
            set_ns_st_pr(mediaItem.getShowName() != null ? mediaItem.getShowName() : "*null");
            set_ns_st_ep(mediaItem.getTitle() != null ? mediaItem.getTitle() : "*null");
            set_ns_st_ge(!TextUtils.isEmpty(mediaItem.getGenre()) ? mediaItem.getGenre() : "*null");
            // The pubDate string is parsed by the Date(String) constructor; text it cannot parse
            // throws IllegalArgumentException out of this method, leaving the labels after this
            // point unchanged.
            set_ns_st_ddt(!TextUtils.isEmpty(mediaItem.getPubDate()) ? String.valueOf(df.format(new Date(mediaItem.getPubDate()))) : "*null");
            // Both date labels receive the same formatted publication date.
            set_ns_st_tdt(!TextUtils.isEmpty(mediaItem.getPubDate()) ? String.valueOf(df.format(new Date(mediaItem.getPubDate()))) : "*null");
            set_ns_st_ci(!TextUtils.isEmpty(mediaItem.getGuid()) ? mediaItem.getGuid() : "*null");
            // The length goes into the map as given, with no "*null" fallback, so a null length is
            // stored as null.
            set_ns_st_cl(length);
            // These labels come from the config's defaults object; a null config or a null
            // getzDefault result throws NullPointerException here.
            set_ns_st_st(cloudpathComscore.getzDefault().getNs_st_st() != null ? cloudpathComscore.getzDefault().getNs_st_st() : "*null");
            // The full-episode flag becomes "1" when true and "0" otherwise.
            set_ns_st_ce(mediaItem.isFullEpisode() ? "1" : "0");
            // ns_st_ia is "1" only when the tag is exactly "Live", otherwise "0".
            set_ns_st_ia(!tag.equals("Live") ? "0" : "1");
            set_c3(cloudpathComscore.getzDefault().getC3() != null ? cloudpathComscore.getzDefault().getC3() : "*null");
            set_c4(cloudpathComscore.getzDefault().getC4() != null ? cloudpathComscore.getzDefault().getC4() : "*null");
        }
    }
}
