/*
 * Answers the Adobe Nielsen plugin's requests for content, ad and channel metadata for one media
 * item. Content metadata is rebuilt on each getMetadataInfo call from the item and the NielsenTVR
 * config. Ad metadata comes from values pushed in by setAdMetadataInfofromHBController and is
 * returned only while isInAdPod(true) is in effect. setVodDuration must be called before the
 * plugin reads content metadata, or length carries the text "null".
 */
package com.cylara.cpc.core.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.adobe.primetime.va.ErrorInfo;
import com.adobe.primetime.va.plugins.nielsen.AdobeNielsenPluginDelegate;
import com.cylara.cpc.core.config.NielsenTVR;
import com.cylara.cpc.core.model.CPMediaItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NielsenPluginDelegate extends AdobeNielsenPluginDelegate {

    CPMediaItem mediaItem;
    NielsenTVR nielsenDCR;
    /**
     * The ad fields keep their last values across ad pods until the next
     * setAdMetadataInfofromHBController call replaces them.
     */
    private String adType;
    private String adAssetid;
    private String adLength;
    private boolean isInAdPod;
    private String vodDuration;

    public NielsenPluginDelegate(CPMediaItem mediaItem, NielsenTVR nielsenTVR) {
        this.mediaItem = mediaItem;
        this.nielsenDCR = nielsenTVR;
    }

    @Override
    public Map<String,Object> getMetadataInfo() {
        Map<String,Object> metadata = new HashMap<>();

        try {
            metadata.put("type", "content");
            // The GUID is form-encoded as UTF-8, so for example "a b/c" is sent as "a+b%2Fc". An
            // empty or null GUID gives an empty string.
            metadata.put("assetid",  (TextUtils.isEmpty(mediaItem.getGuid())) ? "" : URLEncoder.encode(mediaItem.getGuid(), "UTF-8"));
            metadata.put("program", (TextUtils.isEmpty(mediaItem.getShowName())) ? "" : mediaItem.getShowName());
            metadata.put("title", (TextUtils.isEmpty(mediaItem.getTitle())) ? "" : mediaItem.getTitle());
            // String.valueOf on a null vodDuration yields the four-character text "null".
            metadata.put("length", String.valueOf(vodDuration));
            String fullEpisode = (mediaItem.isFullEpisode()) ? "y" : "n";
            metadata.put("isfullepisode", fullEpisode);
            metadata.put("adloadtype", "2");
            metadata.put("adModel", "2");

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.US);

            // The pub date string is parsed by the Date(String) constructor and reformatted on a
            // 12-hour clock with no AM/PM marker, so 14:30:00 prints as "02:30:00".
            metadata.put("airdate", (TextUtils.isEmpty(mediaItem.getPubDate())) ? "" : String.valueOf(sdf.format(new Date(mediaItem.getPubDate()))));
            metadata.put("segA", (TextUtils.isEmpty(mediaItem.getTitle())) ? "" : mediaItem.getTitle());
            metadata.put("segB", "segB");
            metadata.put("segC", "segC");
            metadata.put("vcid", (!TextUtils.isEmpty(nielsenDCR.getVcId())) ? URLEncoder.encode(nielsenDCR.getVcId(), "UTF-8") : "");
        } catch (UnsupportedEncodingException ex) {
            Log.e("CPC", String.valueOf(ex));
        }

        return metadata;
    }

    @Override
    public Map<String,Object> getAdMetadataInfo() {

        // Outside an ad pod the plugin receives null rather than an empty map.
        if (isInAdPod)
        {
            Map<String,Object> adMetaData = new HashMap<>();

            adMetaData.put("type", adType);
            adMetaData.put("assetid", adAssetid);
            adMetaData.put("length", adLength);

            return adMetaData;
        }
        return null;
    }

    @Override
    public Map<String,Object> getChannelInfo() {
        Map<String,Object> channelInfo = new HashMap<>();
        // With no channel configured, an empty map is returned.
        if (!TextUtils.isEmpty(nielsenDCR.getChannel()))
            channelInfo.put("channelName", nielsenDCR.getChannel());
        return channelInfo;
    }


    @Override
    public void onError(ErrorInfo errorInfo) {
        Log.d("nielsen", "error: " + errorInfo.getDetails());
        Log.d("nielsen", "error: " + errorInfo.getMessage());
    }

    /**
     * Stores the three values as given with no checks; they are read only when getAdMetadataInfo
     * next runs inside an ad pod.
     */
    public void setAdMetadataInfofromHBController(String adType, String adAssetId, String adLength) {

        this.adType = adType;
        this.adAssetid = adAssetId;
        this.adLength = adLength;
    }

    public void setVodDuration(String vodDuration) {

        this.vodDuration = vodDuration;
    }

    /**
     * Switches whether getAdMetadataInfo returns the stored ad values or null.
     */
    public void isInAdPod(boolean isAdPod) {

        this.isInAdPod = isAdPod;
    }
}
