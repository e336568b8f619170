/*
 * Holds one program's metadata as read from the geo endpoint's assetInfo object. Most setters are
 * private, so parseGeoEndPointMetaData is the only writer of those fields. authenticated, epl and
 * displayCallToAction also have public setters, so callers may change them after parsing. Times,
 * numbers and genres stay as the text received.
 */
package com.cylara.cpc.core.entitledmetadata;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudPathProgramMetadata {
    /**
     * After a parse that reaches it, an empty or "null" rating has been replaced by "TV-G".
     */
    private String tvRating;
    /**
     * Defaults to true when assetInfo has no authenticated key, unlike epl, which defaults to
     * false.
     */
    private boolean authenticated;
    private boolean epl;
    private String displayCallToAction;
    private String externalId;
    /**
     * Filled from assetInfo.assetId, a required key.
     */
    private String eventId;
    private String title;
    /**
     * Start and end keep the text the endpoint sent, and nothing here reads them as times.
     */
    private String tsStart;
    private String tsEnd;
    /**
     * Filled from assetInfo.externalAdId, a required key.
     */
    private String ssaiAdId;
    /**
     * Filled from assetInfo.subRating.
     */
    private String episodeContentSubrating;
    private String episodeNumber;
    private String episodeTitle;
    private String genres;
    private String longDescription;
    private String longTitle;
    private String seasonNumber;

    /**
     * @return of the event Id
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Private, like the other setters down to setTvRating, so values reach these fields only
     * through parseGeoEndPointMetaData.
     */
    private void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * @return external Id
     */
    public String getExternalId() {
        return externalId;
    }

    private void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * @return of title
     */
    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return of tsStart
     */
    public String getTsStart() {
        return tsStart;
    }

    private void setTsStart(String tsStart) {
        this.tsStart = tsStart;
    }

    /**
     * @return of tsEnd
     */
    public String getTsEnd() {
        return tsEnd;
    }

    private void setTsEnd(String tsEnd) {
        this.tsEnd = tsEnd;
    }

    /**
     * @return of SSAI Ad Id
     */
    public String getSsaiAdId() {
        return ssaiAdId;
    }

    private void setSsaiAdId(String ssaiAdId) {
        this.ssaiAdId = ssaiAdId;
    }

    /**
     * @return of Episode ContentSubrating
     */
    public String getEpisodeContentSubrating() {
        return episodeContentSubrating;
    }

    private void setEpisodeContentSubrating(String episodeContentSubrating) {
        this.episodeContentSubrating = episodeContentSubrating;
    }

    /**
     * @return of Episode Number
     */
    public String getEpisodeNumber() {
        return episodeNumber;
    }

    private void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    /**
     * @return of Episode Title
     */
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    private void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    /**
     * @return of genres
     */
    public String getGenres() {
        return genres;
    }

    private void setGenres(String genres) {
        this.genres = genres;
    }

    /**
     * @return of longDescription
     */
    public String getLongDescription() {
        return longDescription;
    }

    private void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    /**
     * @return of longTitle
     */
    public String getLongTitle() {
        return longTitle;
    }

    private void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    /**
     * @return of Season Number
     */
    public String getSeasonNumber() {
        return seasonNumber;
    }

    private void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * @return of TV Rating
     */
    public String getTvRating() {
        return tvRating;
    }

    private void setTvRating(String tvRating) {
        this.tvRating = tvRating;
    }

    public boolean isAuthenticated() {
        return this.authenticated;
    }

    /**
     * Public, so a caller can replace the parsed value, which the parser sets as its last step.
     */
    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getDisplayCallToAction() {
        return displayCallToAction;
    }

    public void setDisplayCallToAction(String displayCallToAction) {
        this.displayCallToAction = displayCallToAction;
    }

    public boolean isEpl() {
        return epl;
    }

    public void setEpl(boolean epl) {
        this.epl = epl;
    }

    @Override
    public String toString() {
        // category and tveAuthorized are printed as fixed text, not read from any field. Every
        // other entry ends with a line break.
        return "CloudPathProgramMetadata{" +
                "eventId='" + eventId + "',\n" +
                " externalId='" + externalId + "',\n" +
                " title='" + title + "',\n" +
                " tsStart='" + tsStart + "',\n" +
                " tsEnd='" + tsEnd + "',\n" +
                " ssaiAdId='" + ssaiAdId + "',\n" +
                " category='16843752',\n" +
                " episodeContentSubrating='" + episodeContentSubrating + "',\n" +
                " episodeNumber='" + episodeNumber + "',\n" +
                " episodeTitle='" + episodeTitle + "',\n" +
                " genres='" + genres + "',\n" +
                " longDescription='" + longDescription + "',\n" +
                " longTitle='" + longTitle + "',\n" +
                " seasonNumber='" + seasonNumber + "',\n" +
                " tvRating='" + tvRating + "',\n" +
                " authenticated='" + authenticated + "',\n" +
                " displayCallToAction='" + displayCallToAction + "',\n" +
                " tveAuthorized='tve-authorized'" +
                '}';
    }

    /**
     * Works on a fresh object and leaves the receiver untouched. title, assetId, tvRating and
     * externalAdId are required. A missing one throws JSONException, which is logged, and the
     * object returns with only the fields set before it, the rest null or false. Optional strings
     * default to "".
     */
    public CloudPathProgramMetadata parseGeoEndPointMetaData(String metadataStr) {
        CloudPathProgramMetadata programMetadata = new CloudPathProgramMetadata();

        try {
            JSONObject jsonroot = new JSONObject(metadataStr);
            JSONObject assetInfo = jsonroot.getJSONObject("assetInfo");
            programMetadata.setTitle(assetInfo.getString("title"));
            programMetadata.setEventId(assetInfo.getString("assetId"));
            // A JSON null reads as "null" and, like an empty rating, becomes "TV-G", while a
            // rating such as "TV-14" is kept as is.
            String tvrating = assetInfo.getString("tvRating").equals("null") || TextUtils.isEmpty(assetInfo.getString("tvRating")) ? "TV-G" : assetInfo.getString("tvRating");
            programMetadata.setTvRating(tvrating);
            programMetadata.setSsaiAdId(assetInfo.getString("externalAdId"));
            programMetadata.setLongDescription(assetInfo.has("longDescription") ? assetInfo.getString("longDescription") : "");
            programMetadata.setTsStart(assetInfo.has("tsStart") ? assetInfo.getString("tsStart") : "");
            programMetadata.setTsEnd(assetInfo.has("tsEnd") ? assetInfo.getString("tsEnd") : "");
            programMetadata.setGenres(assetInfo.has("genres") ? assetInfo.getString("genres") : "");
            programMetadata.setLongTitle(assetInfo.has("longTitle") ? assetInfo.getString("longTitle") : "");
            programMetadata.setEpisodeTitle(assetInfo.has("episodeTitle") ? assetInfo.getString("episodeTitle") : "");
            programMetadata.setEpisodeContentSubrating(assetInfo.has("subRating") ? assetInfo.getString("subRating") : "");
            programMetadata.setEpisodeNumber(assetInfo.has("episodeNumber") ? assetInfo.getString("episodeNumber") : "");
            programMetadata.setSeasonNumber(assetInfo.has("seasonNumber") ? assetInfo.getString("seasonNumber") : "");
            programMetadata.setExternalId(assetInfo.has("externalId") ? assetInfo.getString("externalId") : "");
            // epl counts as true only when the key is present and true.
            programMetadata.setEpl(assetInfo.has("epl") && assetInfo.getBoolean("epl"));
            programMetadata.setDisplayCallToAction(assetInfo.has("displayCallToAction") ? assetInfo.getString("displayCallToAction") : "");
            // A missing key means true, otherwise the stored boolean is used, so
            // {"authenticated":false} gives false.
            programMetadata.setAuthenticated(!assetInfo.has("authenticated") || assetInfo.getBoolean("authenticated"));
        } catch (JSONException e) {
            Log.e("CPC", String.valueOf(e));
        }
        return programMetadata;
    }
}
