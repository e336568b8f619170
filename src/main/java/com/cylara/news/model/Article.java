/*
 * Carries one feed item from Gson parsing to the screens and across Parcels. Gson fills the public
 * fields and the annotated private fields from JSON. The Parcel constructor and writeToParcel copy
 * every field in one shared order, including the four fields set on the client, so an article
 * keeps its module id and flags when passed between activities. The getters derive values: getType
 * maps typeName through ArticleUtils, and the lead image, video id and video title fall back to
 * the lead media.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cylara.news.utils.ArticleUtils;
import com.cylara.news.utils.StringUtils;

/**
 * One content item of the app server's feeds (article, video, gallery, link ...). Gson binds the
 * JSON keys to the field names unless a SerializedName says otherwise; the numeric content type
 * is derived from typeName (see ArticleUtils.getTypeFromString).
 */
public class Article implements Parcelable
{

    public String contentID;

    public String typeName;

    // "" rather than null: the Kotlin view models read title and displayTimestamp as non-null, also for the
    // empty placeholder ItemModule.getArticle gives past a module's last item.
    public String title = "";

    public String headline;

    public String headlineTag;

    public String summary;

    public String byline;

    public Bio bio;

    public String location;

    public String shareURL;

    public String displayTimestamp = "";

    public String comscoreDisplayDate;

    public String thumbnailImageURL;

    @SerializedName("fullsizeImageURL")
    public String fullSizeImageURL;

    public String contentBody;

    public String sponsorName;

    public String dartPixel;

    public String originatingMarket;

    public String networkObjectID;

    /**
     * A primitive long, so it stays 0 when the JSON has no value for it.
     */
    public long legacyID;

    public String contentSource;

    public String tags;

    public String collections;

    public String sensitiveCategory;

    public boolean sponsored;

    /**
     * Gson accepts either key for each of these flags; if both keys appear, the one read last sets
     * the value.
     */
    @SerializedName(value = "gameInProgress", alternate = {"game_inprogress"})
    public boolean gameInProgress;

    @SerializedName(value = "noPreRoll", alternate = {"no_pre_roll"})
    public boolean noPreRoll;

    public boolean isCopaAmerica;

    /**
     * Private so reads go through getLeadImageURL, which adds the lead media fallback; Gson still
     * fills it from the leadImageURL key.
     */
    @SerializedName("leadImageURL")
    private String leadImageURL;

    /**
     * Private for the same reason; getExtId adds the fallback to leadMedia.extID.
     */
    @SerializedName("extId")
    private String extId;

    public LeadMedia leadMedia;

    /**
     * Not in the JSON: the numeric id of the ItemModule the article was last read from
     * (stamped by ItemModule), or -2 for articles looked up by content id.
     */
    public int itemModuleId;

    /**
     * Not in the JSON: the title of the module the article is shown in, set by the screens
     * (used as the video ad site section).
     */
    public String moduleTitle;

    /**
     * Not in the JSON: marks a placeholder for a missing position (see ItemModule.getArticle).
     */
    public boolean isEmpty;

    /**
     * Not in the JSON: set once the sponsored article's DART pixel has been requested, so it is
     * requested once per display.
     */
    public boolean isDartPixelFire;

    public Article()
    {

    }

    /**
     * The read order mirrors writeToParcel field for field.
     */
    protected Article(Parcel in)
    {
        contentID = in.readString();
        typeName = in.readString();
        title = in.readString();
        headline = in.readString();
        headlineTag = in.readString();
        summary = in.readString();
        byline = in.readString();
        // Bio and LeadMedia are rebuilt with their own class loaders. A null written by
        // writeParcelable reads back as null.
        bio = in.readParcelable(Bio.class.getClassLoader());
        location = in.readString();
        shareURL = in.readString();
        // A null title or displayTimestamp written to the Parcel reads back as null, not "". The
        // "" defaults hold only for objects made by the no-arg constructor.
        displayTimestamp = in.readString();
        comscoreDisplayDate = in.readString();
        thumbnailImageURL = in.readString();
        fullSizeImageURL = in.readString();
        contentBody = in.readString();
        sponsorName = in.readString();
        dartPixel = in.readString();
        originatingMarket = in.readString();
        networkObjectID = in.readString();
        legacyID = in.readLong();
        contentSource = in.readString();
        tags = in.readString();
        collections = in.readString();
        sensitiveCategory = in.readString();
        // Each boolean travels as one byte, 1 for true; any non-zero byte reads back as true.
        sponsored = in.readByte() != 0;
        gameInProgress = in.readByte() != 0;
        noPreRoll = in.readByte() != 0;
        isCopaAmerica = in.readByte() != 0;
        leadImageURL = in.readString();
        extId = in.readString();
        leadMedia = in.readParcelable(LeadMedia.class.getClassLoader());
        itemModuleId = in.readInt();
        moduleTitle = in.readString();
        isEmpty = in.readByte() != 0;
        isDartPixelFire = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A new field must be written here and read in the Parcel constructor at the same
        // position. A mismatch shifts every later read onto the wrong value.
        dest.writeString(contentID);
        dest.writeString(typeName);
        dest.writeString(title);
        dest.writeString(headline);
        dest.writeString(headlineTag);
        dest.writeString(summary);
        dest.writeString(byline);
        dest.writeParcelable(bio, flags);
        dest.writeString(location);
        dest.writeString(shareURL);
        dest.writeString(displayTimestamp);
        dest.writeString(comscoreDisplayDate);
        dest.writeString(thumbnailImageURL);
        dest.writeString(fullSizeImageURL);
        dest.writeString(contentBody);
        dest.writeString(sponsorName);
        dest.writeString(dartPixel);
        dest.writeString(originatingMarket);
        dest.writeString(networkObjectID);
        dest.writeLong(legacyID);
        dest.writeString(contentSource);
        dest.writeString(tags);
        dest.writeString(collections);
        dest.writeString(sensitiveCategory);
        dest.writeByte((byte) (sponsored ? 1 : 0));
        dest.writeByte((byte) (gameInProgress ? 1 : 0));
        dest.writeByte((byte) (noPreRoll ? 1 : 0));
        dest.writeByte((byte) (isCopaAmerica ? 1 : 0));
        dest.writeString(leadImageURL);
        dest.writeString(extId);
        dest.writeParcelable(leadMedia, flags);
        dest.writeInt(itemModuleId);
        dest.writeString(moduleTitle);
        dest.writeByte((byte) (isEmpty ? 1 : 0));
        dest.writeByte((byte) (isDartPixelFire ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcel machinery looks up this field by name to rebuild articles; newArray serves
     * parcelled arrays.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>()
    {
        @Override
        public Article createFromParcel(Parcel in)
        {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size)
        {
            return new Article[size];
        }
    };

    /******************************************************************************/

    /**
     * The numeric content type of this article, from its typeName.
     */
    public int getType()
    {
        // Computed on every call and not cached, so a changed typeName takes effect at once.
        return ArticleUtils.getTypeFromString(typeName);
    }

    /**
     * Same value as contentID.
     */
    public String getContentId()
    {
        return contentID;
    }

    /**
     * The path or url the article lives at on the station site (its location).
     */
    public String getLocationPath()
    {
        return location;
    }

    /**
     * The article's own lead image, or its lead media's image when it has none.
     */
    public String getLeadImageURL()
    {
        // The fallback applies when StringUtils.isEmpty reports the article's own value empty and
        // there is lead media. For example, an article with no leadImageURL whose
        // leadMedia.leadImageURL is set returns the lead media's image. Otherwise the article's
        // own value is returned as it is.
        if (StringUtils.isEmpty(leadImageURL) && leadMedia != null)
        {
            return leadMedia.leadImageURL;
        }
        return leadImageURL;
    }

    /**
     * Sets only the article's own value; a later get still falls back to the lead media if this
     * value is empty.
     */
    public void setLeadImageURL(String leadImageURL)
    {
        this.leadImageURL = leadImageURL;
    }

    /**
     * The video id of the article (a video article's own id, else its lead media's).
     */
    public String getExtId()
    {
        // Same rule as getLeadImageURL: the lead media's extID is used only when the article's own
        // extId is empty and lead media exists.
        if (StringUtils.isEmpty(extId) && leadMedia != null)
        {
            return leadMedia.extID;
        }
        return extId;
    }

    public void setExtId(String extId)
    {
        this.extId = extId;
    }

    /**
     * The title to show for the article's video: the lead media's title when there is one.
     */
    public String getVideoTitle()
    {
        // The preference here is the reverse of the other getters: a non-empty lead media title
        // wins, and title, which defaults to "", is the fallback.
        if (leadMedia != null && !StringUtils.isEmpty(leadMedia.title))
        {
            return leadMedia.title;
        }
        return title;
    }

}
