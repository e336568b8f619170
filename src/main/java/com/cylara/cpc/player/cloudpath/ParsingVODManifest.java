package com.cylara.cpc.player.cloudpath;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cylara.cpc.metadata.AdMetaData;
import com.cylara.cpc.player.adsModel.AdBreakInstance;
import com.cylara.cpc.player.adsModel.Companion;
import com.cylara.cpc.player.adsModel.OMVerification;
import com.cylara.cpc.player.adsModel.TrackingUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ParsingVODManifest {
    private ManifestObject manifestObject;
    private AdMetaData adMetaData;

    ParsingVODManifest() {
        manifestObject = new ManifestObject();
    }

    ManifestObject parseManifestObject(String jsonDataString, AdMetaData adMetaData) {

        this.adMetaData = adMetaData;
        try {

            JSONObject root = new JSONObject(jsonDataString);
            String startTitleSequence, endTitleSequence, startPreviouslyOnSequence,
                    endPreviouslyOnSequence, startTeaseSequence, endTeaseSequence,
                    adBeaconObject, experimentTemplateId, audienceId, variantId;
            String endCardObject = "";
            adBeaconObject = root.getString("adBeaconsData");

            if (root.has("endCard")) {
                endCardObject = root.getString("endCard");
            }

            if (endCardObject != "") {
                Gson gson = new Gson();
                EndCard endCards = gson.fromJson(endCardObject, EndCard.class);
                manifestObject.setEndCard(endCards);
            }

            if (root.has("am_extmp")) {
                experimentTemplateId = root.getString("am_extmp");
            } else {
                experimentTemplateId = "";
            }

            if (root.has("am_abtestid")) {
                audienceId = root.getString("am_abtestid");
            } else {
                audienceId = "";
            }

            if (root.has("am_abvrtd")) {
                variantId = root.getString("am_abvrtd");
            } else {
                variantId = "";
            }

            final String metadata;
            if (root.has("metadata")) {
                metadata = root.getString("metadata");
            } else {
                metadata = "";
            }

            if (!metadata.equals("")) {
                JSONObject cuePointsDataObject = new JSONObject(metadata);

                if (cuePointsDataObject.has("startTitleSequence")) {
                    startTitleSequence = cuePointsDataObject.getString("startTitleSequence");
                } else {
                    startTitleSequence = "";
                }

                if (cuePointsDataObject.has("endTitleSequence")) {
                    endTitleSequence = cuePointsDataObject.getString("endTitleSequence");
                } else {
                    endTitleSequence = "";
                }

                if (cuePointsDataObject.has("startPreviouslyOnSequence")) {
                    startPreviouslyOnSequence = cuePointsDataObject.getString("startPreviouslyOnSequence");
                } else {
                    startPreviouslyOnSequence = "";
                }

                if (cuePointsDataObject.has("endPreviouslyOnSequence")) {
                    endPreviouslyOnSequence = cuePointsDataObject.getString("endPreviouslyOnSequence");
                } else {
                    endPreviouslyOnSequence = "";
                }

                if (cuePointsDataObject.has("startTeaseSequence")) {
                    startTeaseSequence = cuePointsDataObject.getString("startTeaseSequence");
                } else {
                    startTeaseSequence = "";
                }

                if (cuePointsDataObject.has("endTeaseSequence")) {
                    endTeaseSequence = cuePointsDataObject.getString("endTeaseSequence");
                } else {
                    endTeaseSequence = "";
                }

                manifestObject.setCuePoints(new CuePoints(startTitleSequence, endTitleSequence, startPreviouslyOnSequence, endPreviouslyOnSequence, startTeaseSequence, endTeaseSequence));
            }

            //setting the url link received in json response
            manifestObject.setVideoURL(root.getString("manifestPath"));
            manifestObject.setExperimentTemplateId(experimentTemplateId);
            manifestObject.setAudienceId(audienceId);
            manifestObject.setVariantId(variantId);

            filterAdsData(adBeaconObject);

            return manifestObject;
        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
            return null;
        }
    }

    private void filterAdsData(String adBeaconObject) {

        JSONArray arr;
        JSONArray beaconArray = new JSONArray();
        long vodDuration = 0L;

        try {

            JSONObject beaconObject = new JSONObject(adBeaconObject);
            arr = beaconObject.getJSONArray("pods");
            vodDuration = beaconObject.getLong("endTime");

            if (beaconObject.has("siteSectionId")) {
                manifestObject.setSiteSectionID(beaconObject.getString("siteSectionId"));
            } else {
                manifestObject.setSiteSectionID("");
            }

            for (int i = 0; i < arr.length(); i++) {

                JSONObject rootJObject = (JSONObject) arr.get(i);
                JSONObject beaconJobject = new JSONObject();

                beaconJobject.put("start", rootJObject.getInt("startTime"));
                beaconJobject.put("end", Math.round(rootJObject.getDouble("duration")) + Math.round(rootJObject.getDouble("startTime")));

                final JSONArray adArray = rootJObject.getJSONArray("ads");
                final ArrayList<AdBreakInstance> adArr = new ArrayList<>();

                for (int j = 0; j < adArray.length(); j++) {

                    final JSONObject jsonAd = (JSONObject) rootJObject.getJSONArray("ads").get(j);
                    final AdBreakInstance ad = new AdBreakInstance();

                    ad.setId(jsonAd.getString("id"));
                    ad.setStartTime(jsonAd.getDouble("startTime"));
                    ad.setDuration(jsonAd.getDouble("duration"));
                    ad.setAdTitle(jsonAd.getString("adTitle"));
                    ad.setCreativeRenditionId(jsonAd.getString("selectedRenditionId"));
                    ad.setEndTime(jsonAd.getDouble("startTime") + jsonAd.getDouble("duration"));

                    if (adMetaData != null && i == 0 &&
                            !TextUtils.isEmpty(manifestObject.getSiteSectionID())) {
                        adMetaData.startCallForPrerollFirstAd(ad, beaconObject.getString("siteSectionId"));
                    } else if (adMetaData != null && j == 0 &&
                            !TextUtils.isEmpty(manifestObject.getSiteSectionID())) {
                        adMetaData.startCallForFirstAds(ad, beaconObject.getString("siteSectionId"));
                    }

                    final JSONArray adCompanionArray = jsonAd.getJSONArray("companions");
                    ArrayList<Companion> companions = new ArrayList<>();
                    for (int k = 0; k < adCompanionArray.length(); k++) {
                        final JSONObject jsonCompanion = (JSONObject) adCompanionArray.get(k);
                        Companion comp = new Companion();

                        comp.setData(jsonCompanion.has("data") ? jsonCompanion.getString("data") : "");
                        comp.setHeight(jsonCompanion.has("height") ? jsonCompanion.getInt("height") : 0);
                        comp.setWidth(jsonCompanion.has("width") ? jsonCompanion.getInt("width") : 0);
                        comp.setType(jsonCompanion.has("type") ? jsonCompanion.getString("type") : "");
                        comp.setTracking(jsonCompanion.has("tracking") ? jsonCompanion.getString("tracking") : "");
                        companions.add(comp);
                    }
                    ad.setCompanions(companions);

                    // omverification data
                    final JSONArray verificationsJSONArray;
                    if (jsonAd.has("verifications")) {
                        verificationsJSONArray = jsonAd.getJSONArray("verifications");
                    } else {
                        verificationsJSONArray = new JSONArray();
                    }

                    ArrayList<OMVerification> omVerifications = new ArrayList<>();
                    for (int k = 0; k < verificationsJSONArray.length(); k++) {
                        final JSONObject jsonOMverification = (JSONObject) verificationsJSONArray.get(k);
                        OMVerification verification = new OMVerification();

                        verification.setVendorKey(jsonOMverification.has("vendorKey") ? jsonOMverification.getString("vendorKey") : "");
                        verification.setJavaScriptResourceUrl(jsonOMverification.has("javascriptResourceUrl") ? jsonOMverification.getString("javascriptResourceUrl") : "");
                        verification.setVerificationParam(jsonOMverification.has("verificationParameters") ? jsonOMverification.getString("verificationParameters") : "");
                        omVerifications.add(verification);
                    }
                    ad.setOmVerification(omVerifications);

                    // pars
                    final JSONArray parsJSONArray;
                    if (jsonAd.has("pars")) {
                        parsJSONArray = jsonAd.getJSONArray("pars");
                    } else {
                        parsJSONArray = new JSONArray();
                    }

                    final HashMap<String, String> pars = new HashMap<>();
                    for (int k = 0; k < parsJSONArray.length(); k++) {
                        final JSONObject jsonParsObject = (JSONObject) parsJSONArray.get(k);

                        for (final String parName : new String[]{"moat", "_fw_advertiser_name", "hulu_industry", "moat_callback", "moat_on_youtube"}) {
                            if (jsonParsObject.get("name").toString().equals(parName)) {
                                pars.put(parName, jsonParsObject.get("value").toString());
                            }
                        }
                    }
                    ad.setPars(pars);

                    //aditional Tracking urls
                    JSONArray trackingUrlsJsonArray = jsonAd.getJSONArray("trackingUrls");
                    final HashMap<Integer, List<String>> trackingUrlAdHashMap = new HashMap<>();
                    final HashMap<String, List<String>> eventTrackingUrlHashMap = new HashMap<>();
                    List<String> trackingUrlList;
                    for (int k = 0; k < trackingUrlsJsonArray.length(); k++) {
                        final JSONObject jsonTrackObject = (JSONObject) trackingUrlsJsonArray.get(k);
                        final int startTime;
                        if (jsonTrackObject.has("startTime")) {
                            startTime = (int) Math.round(jsonTrackObject.getDouble("startTime"));
                        } else {
                            startTime = -1;
                        }

                        if (startTime != -1) {
                            trackingUrlList = trackingUrlAdHashMap.get(startTime);
                            if (trackingUrlList == null) {
                                trackingUrlList = new ArrayList<>();
                                trackingUrlAdHashMap.put(startTime, trackingUrlList);
                            }

                            trackingUrlList.add(jsonTrackObject.getString("url"));
                        } else {
                            String event = jsonTrackObject.getString("event");
                            trackingUrlList = eventTrackingUrlHashMap.get(event);
                            if (trackingUrlList == null) {
                                trackingUrlList = new ArrayList<>();
                                eventTrackingUrlHashMap.put(event, trackingUrlList);
                            }

                            trackingUrlList.add(jsonTrackObject.getString("url"));
                        }
                    }
                    ad.setTrackingUrls(trackingUrlAdHashMap);
                    ad.setEventTrackingUrl(eventTrackingUrlHashMap);

                    adArr.add(ad);
                }

                //Pod additional tracking urls
                JSONArray trackingUrlsArray = rootJObject.getJSONArray("trackingUrls");
                List<TrackingUrls> trackingUrlList = new ArrayList<>();
                for (int j = 0; j < trackingUrlsArray.length(); j++) {
                    final JSONObject trackingUrlsObj = (JSONObject) trackingUrlsArray.get(j);
                    final String event = trackingUrlsObj.getString("event");
                    final String url = trackingUrlsObj.getString("url");
                    trackingUrlList.add(new TrackingUrls(event, url));
                }

                //Setting the tracking urls and ad data in POD json object
                beaconJobject.put("trackingUrl", trackingUrlList);
                beaconJobject.put("ads", adArr);

                rootJObject.getInt("duration");
                beaconArray.put(beaconJobject);
            }

        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }
        manifestObject.setVodDuration(vodDuration);
        manifestObject.setAdsBeacons(beaconArray);
    }

}
