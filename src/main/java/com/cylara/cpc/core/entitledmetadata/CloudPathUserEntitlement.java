/*
 * Holds a user's entitlement as read from the geo endpoint: authorization, request location
 * details, one station entitlement and any restriction reasons. parseGeoEndpointEntitleData reads
 * requestInfo first. It hands localizedChannelInfo to the home or geo station parser according to
 * its station argument. It then turns restrictionDetails into a list of
 * CloudPathNotAuthorizedReason. JSON errors are logged rather than thrown, and the partly filled
 * object is returned.
 */
package com.cylara.cpc.core.entitledmetadata;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CloudPathUserEntitlement {

    /**
     * Set as the negation of the response's restricted flag, so restricted false gives true.
     */
    private boolean tveAuthorized;
    private String serviceZip;
    private String mvpd;
    private String geoLookupType;
    /**
     * After a full parse this holds requestInfo's encryptedZip or serviceZip, because the value
     * first read from requestInfo.geoZip is overwritten.
     */
    private String geoZip;
    private double geoLat;
    private double geoLong;
    private String countryCode;
    private String ip;
    private CloudPathStationEntitlement cloudPathStationEntitlement;
    /**
     * Stays null unless restrictionDetails is present and parses to an array or an object.
     */
    private ArrayList<CloudPathNotAuthorizedReason> notAuthorizedReasons;

    public boolean isTveAuthorized() {
        return tveAuthorized;
    }

    public void setTveAuthorized(boolean tveAuthorized) {
        this.tveAuthorized = tveAuthorized;
    }

    public String getServiceZip() {
        return serviceZip;
    }

    public void setServiceZip(String serviceZip) {
        this.serviceZip = serviceZip;
    }

    public String getMvpd() {
        return mvpd;
    }

    public void setMvpd(String mvpd) {
        this.mvpd = mvpd;
    }

    public String getGeoLookupType() {
        return geoLookupType;
    }

    public void setGeoLookupType(String geoLookupType) {
        this.geoLookupType = geoLookupType;
    }

    public String getGeoZip() {
        return geoZip;
    }

    public void setGeoZip(String geoZip) {
        this.geoZip = geoZip;
    }

    public double getGeoLat() {
        return geoLat;
    }

    public void setGeoLat(double geoLat) {
        this.geoLat = geoLat;
    }

    public double getGeoLong() {
        return geoLong;
    }

    public void setGeoLong(double geoLong) {
        this.geoLong = geoLong;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public CloudPathStationEntitlement getCloudPathStationEntitlement() {
        return cloudPathStationEntitlement;
    }

    public void setCloudPathStationEntitlement(CloudPathStationEntitlement cloudPathStationEntitlement) {
        this.cloudPathStationEntitlement = cloudPathStationEntitlement;
    }

    public ArrayList<CloudPathNotAuthorizedReason> getNotAuthorizedReasons() {
        return notAuthorizedReasons;
    }

    public void setNotAuthorizedReasons(ArrayList<CloudPathNotAuthorizedReason> notAuthorizedReasons) {
        this.notAuthorizedReasons = notAuthorizedReasons;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Omits ip.
     */
    @Override
    public String toString() {
        // Prints null when no station entitlement was parsed.
        return "CloudPathUserEntitlement{" +
                "tveAuthorized=" + tveAuthorized +
                ", serviceZip='" + serviceZip + '\'' +
                ", mvpd='" + mvpd + '\'' +
                ", geoLookupType='" + geoLookupType + '\'' +
                ", geoZip='" + geoZip + '\'' +
                ", geoLat=" + geoLat +
                ", geoLong=" + geoLong +
                ", countryCode='" + countryCode + '\'' +
                ", notAuthorizedReasons='" + notAuthorizedReasons + '\'' +
                ", cloudPathStationEntitlement=" + cloudPathStationEntitlement +
                '}';
    }

    public CloudPathUserEntitlement parseGeoEndpointEntitleData(String data) {
        // Uses the geo station parser.
        return parseGeoEndpointEntitleData(data, "geo-station");
    }

    /**
     * Builds a new object and leaves the receiver untouched. restricted, requestInfo (with
     * geoLookupType, geoZip, ip, countryCode and mvpdid) and localizedChannelInfo are required.
     * The first one missing throws and stops parsing there, keeping the earlier values.
     */
    public CloudPathUserEntitlement parseGeoEndpointEntitleData(String data, String station) {
        CloudPathUserEntitlement cloudPathEntitle = new CloudPathUserEntitlement();

        try {

            JSONObject json = new JSONObject(data);
            cloudPathEntitle.setTveAuthorized(!json.getBoolean("restricted"));
            JSONObject requestInfoObject = json.getJSONObject("requestInfo");
            cloudPathEntitle.setGeoLookupType(requestInfoObject.getString("geoLookupType"));
            cloudPathEntitle.setGeoZip(requestInfoObject.getString("geoZip"));
            cloudPathEntitle.setIp(requestInfoObject.getString("ip"));
            cloudPathEntitle.setCountryCode(requestInfoObject.getString("countryCode"));

            // Only the exact text "home-station" selects the home parser, and any other value,
            // including "geo-station", uses the geo one.
            if (station.equals("home-station")) {
                cloudPathEntitle.setCloudPathStationEntitlement(new CloudPathHomeStationEntitlement().parseGeoEndpointGeoStation(json.getJSONObject("localizedChannelInfo").toString()));
            } else {
                cloudPathEntitle.setCloudPathStationEntitlement(new CloudPathGeoStationEntitlement().parseGeoEndpointGeoStation(json.getJSONObject("localizedChannelInfo").toString()));
            }

            // Stored as read; the same value then chooses where the final geoZip comes from.
            cloudPathEntitle.setMvpd(requestInfoObject.getString("mvpdid"));

            // One specific mvpdid value takes the zip from encryptedZip, and every other value
            // takes it from serviceZip. The chosen key must exist, or a JSONException ends parsing
            // after mvpd is set.
            if (!TextUtils.isEmpty(requestInfoObject.getString("mvpdid")) && requestInfoObject.getString("mvpdid").equals("Comcast_SSO")) {
                cloudPathEntitle.setGeoZip(requestInfoObject.getString("encryptedZip"));
            } else {
                cloudPathEntitle.setGeoZip(requestInfoObject.getString("serviceZip"));
            }

            if (json.has("restrictionDetails")) {
                // Reading the value as text and tokenizing it again accepts both a nested JSON
                // value and a string that holds JSON. A plain string or number matches neither
                // branch, so the reasons stay null.
                Object JSONRestrictionDetails = new JSONTokener(json.getString("restrictionDetails")).nextValue();

                if (JSONRestrictionDetails instanceof JSONArray) {
                    // In the array form, each element is read as one reason.
                    JSONArray restrictionDetailsArray = (JSONArray) JSONRestrictionDetails;
                    ArrayList<CloudPathNotAuthorizedReason> notAuthorizedReasons = new ArrayList<>();

                    for (int i = 0; i < restrictionDetailsArray.length(); i++) {
                        CloudPathNotAuthorizedReason cpNAR = new CloudPathNotAuthorizedReason();
                        // Each element is read as an object with code, description and dev, so an
                        // array of two objects gives a list of two reasons in the same order.
                        JSONObject rdJson = (JSONObject) restrictionDetailsArray.get(i);
                        cpNAR.setCode(rdJson.getString("code"));
                        cpNAR.setDescription(rdJson.getString("description"));
                        cpNAR.setDev(rdJson.getString("dev"));
                        notAuthorizedReasons.add(cpNAR);
                    }
                    cloudPathEntitle.setNotAuthorizedReasons(notAuthorizedReasons);
                } else if (JSONRestrictionDetails instanceof JSONObject) {
                    ArrayList<CloudPathNotAuthorizedReason> notAuthorizedReasons = new ArrayList<>();
                    CloudPathNotAuthorizedReason cpNAR = new CloudPathNotAuthorizedReason();
                    cpNAR.setCode(((JSONObject) JSONRestrictionDetails).getString("code"));
                    cpNAR.setDescription(((JSONObject) JSONRestrictionDetails).getString("description"));
                    cpNAR.setDev(((JSONObject) JSONRestrictionDetails).getString("reasons"));
                    notAuthorizedReasons.add(cpNAR);

                    cloudPathEntitle.setNotAuthorizedReasons(notAuthorizedReasons);
                }
            }
        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }

        return cloudPathEntitle;
    }

}
