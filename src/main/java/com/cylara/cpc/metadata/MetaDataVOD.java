/*
 * Downloads a media feed with a GET request on a background thread, builds one CPMediaItem from
 * its "entries" array and hands it to a listener. doInBackground adds the app session headers from
 * CloudpathShared. It broadcasts an error event when the request returns no data or a status other
 * than 200, but still returns any body it received. onPostExecute parses that body, reading feed
 * fields whose names begin with the constructor's prefix, and passes the item to onFinished, or
 * null when parsing fails.
 */
package com.cylara.cpc.metadata;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.network.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MetaDataVOD extends AsyncTask<Void, Void, String> {
    private static final String TAG = "CPC";
    /**
     * Prefix for the feed's custom field names; with prefix p, the advertiser id is read from
     * "p$externalAdvertiserId".
     */
    private String prefix;
    private String url;
    private final CompletionListener taskListener;
    Context context;

    public MetaDataVOD(Context context, String url, String prefix, CompletionListener listener)
    {
        this.url = url;
        this.prefix = prefix;
        this.taskListener = listener;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HashMap<String, String> headers  = new HashMap<>();
        headers.put("appSessionId", CloudpathShared.appSessionId);
        headers.put("mParticleId", CloudpathShared.mParticleId);

        HttpUtil httpUtil = new HttpUtil();
        String data = httpUtil.createRequest(HttpUtil.Request.GET, url, headers, "");
        // With no body at all, the failure is reported and null is returned, which onPostExecute
        // treats as missing metadata.
        if (data == null) {
            CloudpathShared.sendBroadcastWithEvent(context,
                    CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathMPXError,
                    CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathMPXError, "", url,
                            null, null));
            return null;
        }

        if (httpUtil.getLastResponseCode() != 200) {
            CloudpathShared.sendBroadcastWithEvent(context,
                    CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathMPXError,
                    CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathMPXError,
                            String.valueOf(httpUtil.getLastResponseCode()), url, null, null));
        }
        // A non-200 body is still parsed, so both the error event and a built item may reach
        // listeners.
        return data;
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        CPMediaItem item = null;
        SimpleDateFormat dt = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            if (data == null) {
                CloudpathShared.sendBroadcastWithEvent(context,
                        CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataNotAvailable, null);
                // Returning inside the try skips the listener call below, so onFinished is not
                // called when there was no data.
                return;
            }

            JSONObject json = new JSONObject(data);
            JSONArray entries = json.getJSONArray("entries");

            if (entries == null) {
                CloudpathShared.sendBroadcastWithEvent(context,
                        CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMetaDataNotAvailable, null);
                return;
            }

            String guid = null;
            String title = null;
            String rating = null;
            JSONArray subRatings;
            String subRatingsList = "";
            String advertiserId = null;
            String episodeNumber = "";
            String seasonNumber = "";
            String entitlement = null;
            String dayPart= "";
            String contentUrl = "";
            long pubDate = 0;
            String categories ="";
            String showName = "";

            boolean fullEpisode = false;
            JSONArray ratings;
            int index;

            JSONArray mediaContents;
            // Each entry overwrites the same locals, so the item is built from the last entry's
            // fields. The exception is contentUrl, which keeps an earlier value when a later entry
            // has no TCM content.
            for (int index1 = 0; index1 < entries.length(); index1++) {
                guid = entries.getJSONObject(index1).getString("guid");
                title = entries.getJSONObject(index1).getString("title");
                // These getString, getJSONArray and getBoolean calls require their keys. A missing
                // key throws JSONException, which leaves item null.
                advertiserId = entries.getJSONObject(index1).getString(prefix + "$externalAdvertiserId");
                entitlement = entries.getJSONObject(index1).getString(prefix + "$entitlement");
                ratings = entries.getJSONObject(index1).getJSONArray("media$ratings");
                fullEpisode = entries.getJSONObject(index1).getBoolean(prefix + "$fullEpisode");
                episodeNumber = getStringSafeFromJson(entries.getJSONObject(index1), prefix + "$episodeNumber", "");
                seasonNumber = getStringSafeFromJson(entries.getJSONObject(index1), prefix + "$seasonNumber", "");
                dayPart = getStringSafeFromJson(entries.getJSONObject(index1), prefix + "$dayPart", "N/A");
                // A missing pubDate becomes 0, the epoch, so the formatted date falls at the start
                // of 1970 or the end of 1969 depending on the device time zone.
                pubDate = entries.getJSONObject(index1).has("pubDate")? entries.getJSONObject(index1).getLong("pubDate"):0;

                // Reads the first category of each entry; with no categories the value is empty.
                JSONArray categoryList = entries.getJSONObject(index1).has("media$categories")? entries.getJSONObject(index1).getJSONArray("media$categories"): new JSONArray();
                categories = categoryList.length() > 0 ? getStringSafeFromJson(categoryList.getJSONObject(0), "media$name","") : "";
                // showName is the text after the first slash, so "Drama/My Show" gives "My Show".
                // With no slash, indexOf returns -1 and the whole string is kept; an empty
                // category stays empty.
                showName = categories.substring(categories.indexOf('/')+1, categories.length());

                mediaContents = entries.getJSONObject(index1).getJSONArray("media$content");
                for (int index2 = 0; index2 < mediaContents.length(); index2++) {
                    // Takes the streaming URL of the first content item whose format is TCM,
                    // ignoring case.
                    if (mediaContents.getJSONObject(index2).has("plfile$format") && mediaContents.getJSONObject(index2).getString("plfile$format").equalsIgnoreCase("TCM")) {
                        contentUrl = getStringSafeFromJson(mediaContents.getJSONObject(index2), "plfile$streamingUrl", "");
                        break;
                    }
                }
                // rating ends as the last rating's value, while subRatingsList appends every
                // subrating of every rating with no separator; for example, ["V","L"] gives "VL".
                for (index = 0; index < ratings.length(); index++) {
                    rating = ratings.getJSONObject(index).getString("rating");
                    subRatings = ratings.getJSONObject(index).getJSONArray("subRatings");
                    for (int index3 = 0; index3 < subRatings.length(); index3++) {
                        subRatingsList += subRatings.get(index3);
                    }
                }
            }

            item = new CPMediaItem(guid, title, rating, subRatingsList, advertiserId, entitlement, fullEpisode, contentUrl);
            if (episodeNumber != null) {
                item.setEpisodeNumber(episodeNumber);
            }

            item.setSeasonNumber(seasonNumber);
            item.setShowName(showName);
            item.setDayPart(dayPart);
            // Date reads pubDate as milliseconds since the epoch, and the result is formatted
            // month/day/year in the device time zone.
            item.setPubDate(String.valueOf(dt.format(new Date(pubDate))));
        }catch(JSONException e){
            Log.e(TAG, String.valueOf(e));
        }

        if (taskListener != null) {
            try {
                taskListener.onFinished(item);
            } catch (Exception exception) {
                Log.e(TAG, String.valueOf(exception));
            }
        }
    }
    /**
     * Returns defaultValue when the key is absent. A present key is read with getString, so a
     * numeric value comes back as its text; for example, 5 gives "5".
     */
    private String getStringSafeFromJson(JSONObject json, String anyKey, String defaultValue) throws JSONException
    {
        String returnValue = defaultValue;
        if (json.has(anyKey))
        {
            returnValue = json.getString(anyKey);
        }
        return returnValue;

    }
    public interface CompletionListener {
        void onFinished(CPMediaItem item) throws Exception;
    }
}
