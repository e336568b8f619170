/*
 * Turns one ad's JSON, laid out the way VastModels.Ad.toJson writes it, into fields that callers
 * read through the getters. The constructor does all the work in one pass. Missing required keys
 * (ad_id, duration, tracking) throw JSONException. Companions are kept as raw objects and tracking
 * URLs are grouped by event type. One entry of the media array is chosen as the play URL.
 */
package com.jalvilix.androidsdk.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*This model is for the custom ad JSON format*/
public class VastAd {

    String playUrl;
    boolean vpaidAd = false;
    String format;
    int width;
    int height;
    int duration;
    String adId;
    String adTitle;
    String adParameters;
    LinkedList<CompanionAd> companionAds;

    /**
     * Both maps list tracking URLs per event type in array order, with duplicates kept; trackers
     * keys on the type lowercased with Locale.ENGLISH, rawTrackers on the type as written, so an
     * "IMPRESSION" entry is under "impression" in one and "IMPRESSION" in the other.
     */
    HashMap<String, ArrayList<String> > trackers = new HashMap<>();
    HashMap<String, ArrayList<String> > rawTrackers = new HashMap<>();

    public VastAd(JSONObject jsonObject) throws JSONException {

        adId = jsonObject.getString("ad_id");
        adTitle = jsonObject.optString("ad_title");
        // The JSON gives seconds and the field holds milliseconds; getInt truncates a fractional
        // value first, so 15.5 becomes 15 and then 15000.
        duration = jsonObject.getInt("duration")*1000;
        adParameters=jsonObject.optString("ad_parameters","");
        JSONArray trackingArray = jsonObject.getJSONArray("tracking");

        //Companion Ads
        companionAds = new LinkedList<>();
        // Companions are optional; without the key the list stays empty rather than null, which
        // getCompanionAds relies on.
        if(jsonObject.has("companions")){
            JSONArray companionsArray = jsonObject.getJSONArray("companions");
            for(int i = 0 ; i < companionsArray.length(); i++)
            {
                JSONObject companionJson = companionsArray.getJSONObject(i);
                companionAds.add(new CompanionAd(companionJson));
            }
        }

            int count = trackingArray.length();
            int i = 0;

        for (; i < count; ++i) {
            JSONObject tracker = trackingArray.getJSONObject(i);
            String type = tracker.getString("type");
            String type_lc = tracker.getString("type").toLowerCase(Locale.ENGLISH);
            String url = tracker.getString("url");
            if(this.rawTrackers.get(type) == null) {
                rawTrackers.put(type, new ArrayList<String>());
            }
            if(this.trackers.get(type_lc) == null) {
                trackers.put(type_lc, new ArrayList<String>());
            }
            rawTrackers.get(type).add(url);
            trackers.get(type_lc).add(url);
        }

        i = 0;
        for (; i < count; ++i) {
            JSONObject tracker = trackingArray.getJSONObject(i);
            String type_lc = tracker.getString("type").toLowerCase(Locale.US);
            String url = tracker.getString("url");
        }
        try {
            JSONArray mediaArray = jsonObject.getJSONArray("media");

            for (i = 0; i < mediaArray.length(); ++i) {
                JSONObject media = mediaArray.getJSONObject(i);
                // Types are matched by substring, so "video/mp4" qualifies; entries of any other
                // type are skipped entirely.
                if (media.getString("type").contains("mp4") || media.getString("type").contains("application/x-mpegURL") || media.getString("type").contains("application/javascript")) {
                    // Width and height are taken from every matching entry, including one that the
                    // size check below then rejects.
                    width = media.getInt("width");
                    height = media.getInt("height");
                    // An entry larger than 1280x720 is never chosen, and once an HLS entry is
                    // chosen later entries cannot replace it; otherwise each later qualifying
                    // entry replaces the earlier choice. For mp4 640x360, then HLS 1280x720, then
                    // mp4 854x480, the HLS entry is kept. The playUrl test comes first so format
                    // is never read while still null.
                    if(width > 1280 || height > 720 || (this.playUrl != null && this.format.contains("application/x-mpegURL"))){

                    }else {
                        playUrl = media.getString("url");
                        format = media.getString("type");
                        String apiFramework = media.optString("apiFramework", "");
                        vpaidAd = apiFramework.equalsIgnoreCase("VPAID");
                    }

                    // A URL without a scheme, such as one starting with "//", gets "http:" in
                    // front; a URL that already has a scheme is left alone, so later passes do not
                    // prefix it twice.
                    if (playUrl != null) {
                        try {
                            URI uri = new URI(playUrl);
                            String scheme = uri.getScheme();
                            if (scheme == null) {
                                playUrl = "http:" + playUrl;
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }catch (JSONException e)
        {
            // Any JSONException in the media section, such as a missing "media" key or a matching
            // entry without width, drops the play URL even if one was already chosen.
            playUrl = null;
        }

    }


    /**
     * Builds a new array on each call from the stored companion objects, skipping null ones; no
     * companions yields an empty array.
     */
    public JSONArray getCompanionAds() {

        JSONArray compArray = new JSONArray();
        for(CompanionAd ca : companionAds)
        {
            JSONObject jsonObject = ca.getJson();
            if(jsonObject != null)
                compArray.put(jsonObject);
        }
        return compArray;
    }

    public int getDuration() {
        return duration;
    }

    public HashMap<String, ArrayList<String>> getTrackers() {
        return trackers;
    }

    public HashMap<String, ArrayList<String>> getRawTrackers() {
        return rawTrackers;
    }

    public String getAdID() {
        return adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdParameters() {
        return adParameters;
    }

    public boolean isVpaidAd() {return vpaidAd;}

    public int getWidth() { return width; }

    public int getHeight() {  return height; }

    public String getPlayURL()
    {
        return playUrl;
    }
    public String getFormat()
    {return format;
    }

    private class CompanionAd {

        private JSONObject json;

        public CompanionAd(JSONObject json) {
            this.json = json;
        }

        protected JSONObject getJson() {
            return json;
        }
    }

}
