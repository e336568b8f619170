package com.cylara.news.model.tve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable program record. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them; adding, removing or reordering a field on one side only shifts every
 * later read and corrupts the object.
 */
public class Program implements Parcelable {
    private String origAirDate;

    private String seasonNum;

    private String[] genres;

    private String episodeTitle;

    private String rootId;

    private PreferredImage preferredImage;

    private String[] topCast;

    private String tmsId;

    private String titleLang;

    private String entityType;

    private String releaseYear;

    private String title;

    private String releaseDate;

    private String shortDescription;

    private String subType;

    private String longDescription;

    private String seriesId;

    private Ratings[] ratings;

    private String descriptionLang;

    private String episodeNum;

    public Program() {
    }

    /**
     * Gets the origAirDate.
     *
     * @return Value of origAirDate.
     */
    public String getOrigAirDate () {
        return origAirDate;
    }

    /**
     * Sets new origAirDate.
     *
     * @param origAirDate New value of origAirDate.
     */
    public void setOrigAirDate (String origAirDate) {
        this.origAirDate = origAirDate;
    }

    /**
     * Gets the seasonNum.
     *
     * @return Value of seasonNum.
     */
    public String getSeasonNum () {
        return seasonNum;
    }

    /**
     * Sets new seasonNum.
     *
     * @param seasonNum New value of seasonNum.
     */
    public void setSeasonNum (String seasonNum) {
        this.seasonNum = seasonNum;
    }

    /**
     * Gets the genres.
     *
     * @return Value of genres.
     */
    public String[] getGenres () {
        return genres;
    }

    /**
     * Sets new genres.
     *
     * @param genres New value of genres.
     */
    public void setGenres (String[] genres) {
        this.genres = genres;
    }

    /**
     * Gets the episodeTitle.
     *
     * @return Value of episodeTitle.
     */
    public String getEpisodeTitle () {
        return episodeTitle;
    }

    /**
     * Sets new episodeTitle.
     *
     * @param episodeTitle New value of episodeTitle.
     */
    public void setEpisodeTitle (String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    /**
     * Gets the rootId.
     *
     * @return Value of rootId.
     */
    public String getRootId () {
        return rootId;
    }

    /**
     * Sets new rootId.
     *
     * @param rootId New value of rootId.
     */
    public void setRootId (String rootId) {
        this.rootId = rootId;
    }

    /**
     * Gets the preferredImage.
     *
     * @return Value of preferredImage.
     */
    public PreferredImage getPreferredImage () {
        return preferredImage;
    }

    /**
     * Sets new preferredImage.
     *
     * @param preferredImage New value of preferredImage.
     */
    public void setPreferredImage (PreferredImage preferredImage) {
        this.preferredImage = preferredImage;
    }

    /**
     * Gets the topCast.
     *
     * @return Value of topCast.
     */
    public String[] getTopCast () {
        return topCast;
    }

    /**
     * Sets new topCast.
     *
     * @param topCast New value of topCast.
     */
    public void setTopCast (String[] topCast) {
        this.topCast = topCast;
    }

    /**
     * Gets the tmsId.
     *
     * @return Value of tmsId.
     */
    public String getTmsId () {
        return tmsId;
    }

    /**
     * Sets new tmsId.
     *
     * @param tmsId New value of tmsId.
     */
    public void setTmsId (String tmsId) {
        this.tmsId = tmsId;
    }

    /**
     * Gets the titleLang.
     *
     * @return Value of titleLang.
     */
    public String getTitleLang () {
        return titleLang;
    }

    /**
     * Sets new titleLang.
     *
     * @param titleLang New value of titleLang.
     */
    public void setTitleLang (String titleLang) {
        this.titleLang = titleLang;
    }

    /**
     * Gets the entityType.
     *
     * @return Value of entityType.
     */
    public String getEntityType () {
        return entityType;
    }

    /**
     * Sets new entityType.
     *
     * @param entityType New value of entityType.
     */
    public void setEntityType (String entityType) {
        this.entityType = entityType;
    }

    /**
     * Gets the releaseYear.
     *
     * @return Value of releaseYear.
     */
    public String getReleaseYear () {
        return releaseYear;
    }

    /**
     * Sets new releaseYear.
     *
     * @param releaseYear New value of releaseYear.
     */
    public void setReleaseYear (String releaseYear) {
        this.releaseYear = releaseYear;
    }

    /**
     * Gets the title.
     *
     * @return Value of title.
     */
    public String getTitle () {
        return title;
    }

    /**
     * Sets new title.
     *
     * @param title New value of title.
     */
    public void setTitle (String title) {
        this.title = title;
    }

    /**
     * Gets the releaseDate.
     *
     * @return Value of releaseDate.
     */
    public String getReleaseDate () {
        return releaseDate;
    }

    /**
     * Sets new releaseDate.
     *
     * @param releaseDate New value of releaseDate.
     */
    public void setReleaseDate (String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Gets the shortDescription.
     *
     * @return Value of shortDescription.
     */
    public String getShortDescription () {
        return shortDescription;
    }

    /**
     * Sets new shortDescription.
     *
     * @param shortDescription New value of shortDescription.
     */
    public void setShortDescription (String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * Gets the subType.
     *
     * @return Value of subType.
     */
    public String getSubType () {
        return subType;
    }

    /**
     * Sets new subType.
     *
     * @param subType New value of subType.
     */
    public void setSubType (String subType) {
        this.subType = subType;
    }

    /**
     * Gets the longDescription.
     *
     * @return Value of longDescription.
     */
    public String getLongDescription () {
        return longDescription;
    }

    /**
     * Sets new longDescription.
     *
     * @param longDescription New value of longDescription.
     */
    public void setLongDescription (String longDescription) {
        this.longDescription = longDescription;
    }

    /**
     * Gets the seriesId.
     *
     * @return Value of seriesId.
     */
    public String getSeriesId () {
        return seriesId;
    }

    /**
     * Sets new seriesId.
     *
     * @param seriesId New value of seriesId.
     */
    public void setSeriesId (String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Gets the ratings.
     *
     * @return Value of ratings.
     */
    public Ratings[] getRatings () {
        return ratings;
    }

    /**
     * Sets new ratings.
     *
     * @param ratings New value of ratings.
     */
    public void setRatings (Ratings[] ratings) {
        this.ratings = ratings;
    }

    /**
     * Gets the descriptionLang.
     *
     * @return Value of descriptionLang.
     */
    public String getDescriptionLang () {
        return descriptionLang;
    }

    /**
     * Sets new descriptionLang.
     *
     * @param descriptionLang New value of descriptionLang.
     */
    public void setDescriptionLang (String descriptionLang) {
        this.descriptionLang = descriptionLang;
    }

    /**
     * Gets the episodeNum.
     *
     * @return Value of episodeNum.
     */
    public String getEpisodeNum () {
        return episodeNum;
    }

    /**
     * Sets new episodeNum.
     *
     * @param episodeNum New value of episodeNum.
     */
    public void setEpisodeNum (String episodeNum) {
        this.episodeNum = episodeNum;
    }

    @Override
    public String toString () {
        // Arrays are concatenated directly, so genres, topCast and ratings print as array identity
        // strings, not their contents.
        return "ClassPojo [origAirDate = " + origAirDate + ", seasonNum = " + seasonNum + ", genres = " + genres + ", episodeTitle = " + episodeTitle + ", rootId = " + rootId + ", preferredImage = " + preferredImage + ", topCast = " + topCast + ", tmsId = " + tmsId + ", titleLang = " + titleLang + ", entityType = " + entityType + ", releaseYear = " + releaseYear + ", title = " + title + ", releaseDate = " + releaseDate + ", shortDescription = " + shortDescription + ", subType = " + subType + ", longDescription = " + longDescription + ", seriesId = " + seriesId + ", ratings = " + ratings + ", descriptionLang = " + descriptionLang + ", episodeNum = " + episodeNum + "]";
    }

    /**
     * Read order mirrors writeToParcel field by field: strings, string arrays, the nested
     * PreferredImage and the typed Ratings array.
     */
    protected Program(Parcel in) {
        origAirDate = in.readString();
        seasonNum = in.readString();
        genres = in.createStringArray();
        episodeTitle = in.readString();
        rootId = in.readString();
        // The class loader is needed so the nested parcelable can be found when unparcelling; a
        // null image round-trips as null.
        preferredImage = in.readParcelable(PreferredImage.class.getClassLoader());
        topCast = in.createStringArray();
        tmsId = in.readString();
        titleLang = in.readString();
        entityType = in.readString();
        releaseYear = in.readString();
        title = in.readString();
        releaseDate = in.readString();
        shortDescription = in.readString();
        subType = in.readString();
        longDescription = in.readString();
        seriesId = in.readString();
        // Uses Ratings.CREATOR to rebuild each element; paired with writeTypedArray below.
        ratings = in.createTypedArray(Ratings.CREATOR);
        descriptionLang = in.readString();
        episodeNum = in.readString();
    }

    /**
     * Write order is the contract the Parcel constructor depends on; change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(origAirDate);
        dest.writeString(seasonNum);
        dest.writeStringArray(genres);
        dest.writeString(episodeTitle);
        dest.writeString(rootId);
        dest.writeParcelable(preferredImage, flags);
        dest.writeStringArray(topCast);
        dest.writeString(tmsId);
        dest.writeString(titleLang);
        dest.writeString(entityType);
        dest.writeString(releaseYear);
        dest.writeString(title);
        dest.writeString(releaseDate);
        dest.writeString(shortDescription);
        dest.writeString(subType);
        dest.writeString(longDescription);
        dest.writeString(seriesId);
        dest.writeTypedArray(ratings, flags);
        dest.writeString(descriptionLang);
        dest.writeString(episodeNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };
}
