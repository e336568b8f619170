/*
 * Builds a GET URL from the ad instance, sends it through a fresh HttpUtil with JSON accept and
 * optional session headers, and turns the reply into a flat string map. Every path, including
 * early returns and thrown exceptions, ends in finally by removing the instance from the shared
 * queue. The listener runs on the constructor's thread.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.player.adsModel.AdBreakInstance;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the metadata of one ad and does all its work in the constructor, so it must be built on
 * a worker thread. GET {@code <url>?adId=<ad id>&siteSectionId=<site section>&renditionId=<creative
 * rendition>}; the reply is a JSON object whose top-level values are taken as strings. The result
 * is stored on the ad instance, the instance leaves the pending queue and the listener gets the ad
 * id with the map. No reply broadcasts an ad-metadata timeout, an empty one "not found"; the
 * listener is not called in those cases.
 */
public class getAdMetaData {
    private static final String TAG = "CPC";

    public interface MetadataUpdateListener {
        void onFinished(String adId, Map<String, String> metadataFromCloudpath) throws Exception;
    }

    public getAdMetaData(Context context, String url, AdBreakInstance adBreakInstance, String siteSectionId,
                         Queue<AdBreakInstance> queue, MetadataUpdateListener listener) {
        // Null-safe read: a null instance gives a null id, which the next check turns into an
        // early return.
        String adId = adBreakInstance != null ? adBreakInstance.getId() : null;
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(adId)) {
                // Returning inside try still runs finally, so the instance is dropped from the
                // queue even though no request was sent.
                return;
            }
            // buildUpon keeps any query the base URL already has, with each value URL-encoded:
            // "…?x=1" becomes "…?x=1&adId=123".
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("adId", adId);
            if (!TextUtils.isEmpty(siteSectionId)) {
                builder.appendQueryParameter("siteSectionId", siteSectionId);
            }
            if (!TextUtils.isEmpty(adBreakInstance.getCreativeRenditionId())) {
                builder.appendQueryParameter("renditionId", adBreakInstance.getCreativeRenditionId());
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("accept", "application/json");
            if (!TextUtils.isEmpty(CloudpathShared.appSessionId)) {
                headers.put("appSessionId", CloudpathShared.appSessionId);
            }

            // A new instance is created per request rather than shared, matching how RatingImages
            // uses one per URL.
            HttpUtil httpUtil = new HttpUtil();
            String response = httpUtil.createRequest(HttpUtil.Request.GET, builder.build().toString(), headers, null);
            // Only null counts as a timeout; any non-null reply, even an error page, goes on to be
            // parsed.
            if (response == null) {
                HashMap details = new HashMap();
                details.put(CloudpathShared.CPAdIdKey, adId);
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver,
                        CloudpathShared.CPErrorObserver.CPErrorObserverAdMetaDataTimeout, details);
                return;
            }
            Map<String, String> metadata = parse(response);
            // Malformed JSON, an empty body, or an object whose values are all null all end up
            // here as an empty map and are reported as not found.
            if (metadata.isEmpty()) {
                HashMap details = new HashMap();
                details.put(CloudpathShared.CPAdIdKey, adId);
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver,
                        CloudpathShared.CPErrorObserver.CPErrorObserverAdMetaDataNotFound, details);
                return;
            }
            // Stored before the listener runs, so the instance keeps its metadata even if
            // onFinished throws.
            adBreakInstance.setMetadata(metadata);
            if (listener != null) {
                listener.onFinished(adId, metadata);
            }
        } catch (Exception e) {
            // Catches listener and network failures alike; they are only logged, and finally still
            // runs.
            Log.e(TAG, String.valueOf(e));
        } finally {
            if (queue != null && adBreakInstance != null) {
                // Removal holds the queue's own monitor; for this to exclude other code that
                // touches the queue, that code must lock the same object.
                synchronized (queue) {
                    queue.remove(adBreakInstance);
                }
            }
        }
    }

    private static Map<String, String> parse(String response) {
        Map<String, String> metadata = new HashMap<>();
        if (TextUtils.isEmpty(response)) {
            return metadata;
        }
        try {
            JSONObject json = new JSONObject(response);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // isNull is true for JSON null, so such keys are left out. Other values become
                // text, e.g. 30 gives "30" and a nested object gives its JSON text.
                if (!json.isNull(key)) {
                    metadata.put(key, String.valueOf(json.get(key)));
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, String.valueOf(e));
        }
        return metadata;
    }
}
