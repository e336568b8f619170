/*
 * Holds a home station's entitlement with only the shared station fields. It builds one from a
 * geo-endpoint channel JSON object, taking the callsign from homeChannel or from an adjusted
 * channel name.
 */
package com.cylara.cpc.core.entitledmetadata;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudPathHomeStationEntitlement extends CloudPathStationEntitlement {
    /**
     * Prints only the shared fields. The object returned by parseGeoEndpointGeoStation is a
     * CloudPathGeoStationEntitlement, so printing that result uses the geo toString with timezone
     * and DMA instead.
     */
    @Override
    public String toString() {
        return "CloudPathHomeStationEntitlement{" +
                "callsign='" + super.getCallsign() + '\'' +
                ", logoUrl='" + super.getLogoUrl() + '\'' +
                ", website='" + super.getWebsite() + '\'' +
                ", hasTVERights=" + super.isHasTVERights() +
                ", hasMVPDRights=" + super.isHasMVPDRights() +
                ", hasStreamingRights=" + super.isHasStreamingRights() +
                '}';
    }

    /**
     * Follows the same steps as the geo variant, but prefers homeChannel over the dashed channel.
     * For example, homeChannel "null" with channel "wxyzwest" gives callsign "wxyz-west". The
     * result is a new CloudPathGeoStationEntitlement, not this instance, so timezone and DMA
     * values are kept. JSON errors are logged and the partly filled station is returned.
     */
    public CloudPathStationEntitlement parseGeoEndpointGeoStation(String geoStationjson) {
        CloudPathGeoStationEntitlement station = new CloudPathGeoStationEntitlement();
        try {
            JSONObject json = new JSONObject(geoStationjson);
            String channel = json.has("channel") ? json.getString("channel") : "";
            if (!TextUtils.isEmpty(channel)) {
                // Separate the trailing "east"/"west" suffix with a dash
                if (channel.contains("east") || channel.contains("west")) {
                    StringBuilder stringBuilder = new StringBuilder(channel);
                    stringBuilder.insert(channel.length() - 4, "-");
                    channel = stringBuilder.toString();
                }
            }
            String homeSchannel = json.has("homeChannel") ? json.getString("homeChannel") : "";
            station.setCallsign((TextUtils.isEmpty(homeSchannel) || homeSchannel.equals("null")) ? channel : homeSchannel);
            station.setLogoUrl(json.has("logoUrl") ? json.getString("logoUrl") : "");
            station.setWebsite(json.has("website") ? json.getString("website") : "");
            station.setHasTVERights(json.has("tveRights") && json.getBoolean("tveRights"));
            station.setHasMVPDRights(json.has("mvpdRights") && json.getBoolean("mvpdRights"));
            station.setHasStreamingRights(json.has("streamingRights") && json.getBoolean("streamingRights"));
            station.setTimezoneChannel(json.has("timezoneChannel") && json.getBoolean("timezoneChannel"));
            String dma = "";
            if (json.has("dma_code")) {
                dma = json.getString("dma_code");
            } else if (json.has("dma")) {
                dma = json.getString("dma");
            }
            station.setDmaCode(dma);
        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }
        return station;
    }
}
