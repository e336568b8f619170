/*
 * Holds a geo station's entitlement, adding a timezone-channel flag and a DMA code to the shared
 * station fields. It builds one from a geo-endpoint channel JSON object, taking the callsign from
 * geoChannel or from an adjusted channel name.
 */
package com.cylara.cpc.core.entitledmetadata;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudPathGeoStationEntitlement extends CloudPathStationEntitlement {
    private boolean isTimezoneChannel;
    private String dmaCode;

    public boolean isTimezoneChannel() {
        return isTimezoneChannel;
    }

    public void setTimezoneChannel(boolean timezoneChannel) {
        isTimezoneChannel = timezoneChannel;
    }

    public String getDmaCode() {
        return dmaCode;
    }

    public void setDmaCode(String dmaCode) {
        this.dmaCode = dmaCode;
    }

    @Override
    public String toString() {
        return "CloudPathGeoStationEntitlement{" +
                "callsign='" + super.getCallsign() + '\'' +
                ", logoUrl='" + super.getLogoUrl() + '\'' +
                ", website='" + super.getWebsite() + '\'' +
                ", hasTVERights=" + super.isHasTVERights() +
                ", hasMVPDRights=" + super.isHasMVPDRights() +
                ", hasStreamingRights=" + super.isHasStreamingRights() +
                ", isTimezoneChannel=" + isTimezoneChannel +
                ", dmaCode='" + dmaCode + '\'' +
                '}';
    }

    /**
     * Returns a new instance rather than filling this one, and absent keys default to "" or false.
     * A JSONException is logged, and the station comes back with the fields set before it, the
     * rest null or false.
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
            String geoChannel = json.has("geoChannel") ? json.getString("geoChannel") : "";
            // geoChannel wins unless it is empty or the text "null", which org.json returns for a
            // JSON null. In that case the adjusted channel, possibly "", is used instead.
            station.setCallsign((TextUtils.isEmpty(geoChannel) || geoChannel.equals("null")) ? channel : geoChannel);
            station.setLogoUrl(json.has("logoUrl") ? json.getString("logoUrl") : "");
            station.setWebsite(json.has("website") ? json.getString("website") : "");
            station.setHasTVERights(json.has("tveRights") && json.getBoolean("tveRights"));
            station.setHasMVPDRights(json.has("mvpdRights") && json.getBoolean("mvpdRights"));
            station.setHasStreamingRights(json.has("streamingRights") && json.getBoolean("streamingRights"));
            station.setTimezoneChannel(json.has("timezoneChannel") && json.getBoolean("timezoneChannel"));
            // dma_code takes priority over dma, and with neither present the code is "".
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
