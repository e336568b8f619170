/*
 * Turns one JSON response holding a "user" block and a "station" block into a flat Map keyed by
 * the response's own field names. parseTKXData is the entry point. It copies user flags and
 * strings with defaults and converts geo-station and current_event with Gson. It builds the
 * home-station entry through homeStation and flattens custom metadata through order. Parse errors
 * are logged, not thrown, so callers get whatever entries were added before the failure.
 */
package com.cylara.cpc.core.entitledmetadata;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudPathFactory {

    /**
     * Requires user.geo-station, station.current_event and the five user boolean flags. A missing
     * one throws JSONException, which is caught, so the map holds only the keys put before that
     * point. The map is created before any parsing, so a null is never returned. Optional strings
     * default to "" and coordinates to 0.0.
     */
    public Map parseTKXData(String dataStr) {
        Map result = null;
        try {
            Map<String, String> customMetadata = new HashMap<>();
            Map<String, Object> currentEvent;

            result = new HashMap<>();
            JSONObject json = new JSONObject(dataStr);
            JSONObject userObject = json.getJSONObject("user");
            JSONObject geoObject = userObject.getJSONObject("geo-station");
            JSONObject homeObject = null;

            if (userObject.has("home-station")) {
                homeObject = userObject.getJSONObject("home-station");
            } else {
                homeObject = new JSONObject();
            }

            JSONObject jsonstationObject = json.getJSONObject("station");
            JSONObject jsonCurrentEventObject = jsonstationObject.getJSONObject("current_event");
            JSONObject jsonCustomObjectResponse = jsonCurrentEventObject.has("custom_metadata") ? jsonCurrentEventObject.getJSONObject("custom_metadata") : new JSONObject();
            // Removing custom_metadata before the Gson conversion keeps it out of the
            // current_event entry, since it is stored separately, flattened, under its own key.
            jsonCurrentEventObject.remove("custom_metadata");

            Gson gson = new Gson();
            currentEvent = gson.fromJson(String.valueOf(jsonCurrentEventObject), new TypeToken<HashMap<String, Object>>() {
            }.getType());

            result.put("geo-station", gson.fromJson(String.valueOf(geoObject), new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            // When home-station is absent, the empty object still goes through homeStation and
            // yields a map with every field at its default of "" or false.
            result.put("home-station", this.homeStation(String.valueOf(homeObject)));
            result.put("tve-authorized", userObject.getBoolean("tve-authorized"));
            result.put("has_retrans_home_station_rights", userObject.getBoolean("has_retrans_home_station_rights"));
            result.put("tve-preview-authorized", userObject.getBoolean("tve-preview-authorized"));
            result.put("has_mvpd_home_station_rights", userObject.getBoolean("has_mvpd_home_station_rights"));
            result.put("has_mvpd_geo_station_rights", userObject.getBoolean("has_mvpd_geo_station_rights"));
            result.put("serviceZip", userObject.has("serviceZip") ? userObject.getString("serviceZip") : "");
            result.put("geoZip", userObject.has("geoZip") ? userObject.getString("geoZip") : "");
            // Coordinates arrive as strings and pass through float, so a value such as 40.712776
            // comes back as a nearby double rather than the exact decimal. Non-numeric text throws
            // NumberFormatException, which is caught like a JSON error.
            result.put("geoLat", userObject.has("geoLat") ? (double) Float.parseFloat(userObject.getString("geoLat")) : 0.0);
            result.put("geoLong", userObject.has("geoLong") ? (double) Float.parseFloat(userObject.getString("geoLong")) : 0.0);
            result.put("mvpd", userObject.has("mvpd") ? userObject.getString("mvpd") : "");
            result.put("countryCode", userObject.has("countryCode") ? userObject.getString("countryCode") : "");
            result.put("geoLookupType", userObject.has("geoLookupType") ? userObject.getString("geoLookupType") : "");
            result.put("homeLookupType", userObject.has("homeLookupType") ? userObject.getString("homeLookupType") : "");
            result.put("current_event", currentEvent);
            result.put("not_authorized_reasons", userObject.has("not_authorized_reasons") ? userObject.getString("not_authorized_reasons") : "");
            result.put("not_authorized_code", userObject.has("not_authorized_code") ? userObject.getString("not_authorized_code") : "");

            if (!TextUtils.isEmpty(jsonCustomObjectResponse.toString())) {
                result.put("custom_metadata", this.order(jsonCustomObjectResponse, customMetadata));
            }

        } catch (JSONException | NumberFormatException e) {
            Log.e("CPC", String.valueOf(e));
        }


        return result;
    }

    /**
     * Collects each entry shaped {"name": n, "value": v} as n → v and ignores the outer keys, so
     * {"a":{"name":"genre","value":"news"}} gives {"genre":"news"}. Entries that are not objects,
     * or that lack name or value, are skipped. A repeated name keeps the value met last in key
     * order. The passed map is filled in place and returned.
     */
    private Map<String, String> order(JSONObject result, Map<String, String> customMetadata) throws JSONException {
        JSONObject data;
        for (Iterator iterator = result.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            try {
                data = result.getJSONObject(key);
                customMetadata.put(data.getString("name"), data.getString("value"));
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        return customMetadata;
    }

    /**
     * Takes the home-station object as text and defaults callsign, logo_url and website to "" and
     * the four rights flags to false. The && short-circuit keeps getBoolean off absent keys. On a
     * parse error the map keeps the entries already added.
     */
    private HashMap homeStation(String homeObject) {
        HashMap map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(homeObject);
            map.put("callsign", json.has("callsign") ? json.getString("callsign") : "");
            map.put("logo_url", json.has("logo_url") ? json.getString("logo_url") : "");
            map.put("website", json.has("website") ? json.getString("website") : "");
            map.put("has_tve_rights", json.has("has_tve_rights") && json.getBoolean("has_tve_rights"));
            map.put("has_mvpd_rights", json.has("has_mvpd_rights") && json.getBoolean("has_mvpd_rights"));
            map.put("has_streaming_rights", json.has("has_streaming_rights") && json.getBoolean("has_streaming_rights"));
            map.put("has_retrans_rights", json.has("has_retrans_rights") && json.getBoolean("has_retrans_rights"));
        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }

        return map;
    }
}
