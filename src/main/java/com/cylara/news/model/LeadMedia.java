/*
 * Holds the lead image or video attached to a piece of content, including image URLs, captions and
 * credits, live-stream timing, video ids, syndication ids, tags and collections, and lets it pass
 * through an Android Parcel. @SerializedName binds the JSON-facing fields to their keys. The
 * Parcel order starts with summary and the live-stream flags and differs from the declaration
 * order, but the constructor and writeToParcel follow the same sequence.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LeadMedia implements Parcelable
{

    @SerializedName("contentID")
    public String contentID;

    @SerializedName("summary")
    public String summary;

    @SerializedName("caption")
    public String caption;

    @SerializedName("leadImageURL")
    public String leadImageURL;

    @SerializedName("leadCaption")
    public String leadCaption;

    @SerializedName("extID")
    public String extID;

    @SerializedName("videoPublishDate")
    public String videoPublishDate;

    @SerializedName("videoMediaId")
    public String videoMediaId;

    @SerializedName("liveVideoEmbed")
    public String liveVideoEmbed;

    @SerializedName("liveAppVideoEmbed")
    public String liveAppVideoEmbed;

    @SerializedName("thumbnailImageURL")
    public String thumbnailImageURL;

    /**
     * The annotation binds the JSON key fullsizeImageURL, whose lowercase s differs from this
     * field's name; the same holds for fullSizeLeadImageURL below.
     */
    @SerializedName("fullsizeImageURL")
    public String fullSizeImageURL;

    @SerializedName("fullsizeLeadImageURL")
    public String fullSizeLeadImageURL;

    @SerializedName("title")
    public String title;

    @SerializedName("typeName")
    public String typeName;

    @SerializedName("leadCredit")
    public String leadCredit;

    @SerializedName("credit")
    public String credit;

    /**
     * Bound to the snake_case key no_pre_roll, unlike the camelCase keys around it.
     */
    @SerializedName("no_pre_roll")
    public boolean noPreRoll;

    @SerializedName("isLiveStream")
    public boolean isLiveStream;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endTime")
    public String endTime;

    @SerializedName("contentSource")
    public String contentSource;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("contentBody")
    public String contentBody;

    @SerializedName("isInLiveContextBar")
    public boolean isInLiveContextBar;

    @SerializedName("isMarketNewsCast")
    public boolean isMarketNewsCast;

    @SerializedName("originatingMarket")
    public String originatingMarket;

    public boolean nationalized;

    public String syndicateID;

    public String networkObjectID;

    public long legacyID;

    public String tags;

    public String collections;

    /**
     * Reads in Parcel order, not declaration order: summary, then the booleans noPreRoll and
     * isLiveStream, then startTime and endTime, all before contentID; writeToParcel must keep this
     * exact sequence or every later value shifts.
     */
    protected LeadMedia(Parcel in)
    {
        summary = in.readString();
        // Booleans are stored as single bytes, with any nonzero byte meaning true.
        noPreRoll = in.readByte() != 0;
        isLiveStream = in.readByte() != 0;
        startTime = in.readString();
        endTime = in.readString();
        isMarketNewsCast = in.readByte() != 0;
        isInLiveContextBar = in.readByte() != 0;

        contentID = in.readString();
        typeName = in.readString();
        caption = in.readString();
        leadImageURL = in.readString();
        leadCaption = in.readString();
        title = in.readString();
        liveAppVideoEmbed = in.readString();
        fullSizeImageURL = in.readString();
        thumbnailImageURL = in.readString();
        leadCredit = in.readString();
        subtitle = in.readString();
        liveVideoEmbed = in.readString();
        extID = in.readString();
        credit = in.readString();
        fullSizeLeadImageURL = in.readString();
        contentBody = in.readString();
        contentSource = in.readString();
        originatingMarket = in.readString();
        videoMediaId = in.readString();
        videoPublishDate = in.readString();
        nationalized = in.readByte() != 0;
        syndicateID = in.readString();
        networkObjectID = in.readString();
        // legacyID is the only long here, read with readLong to match writeLong; reading it as an
        // int would misalign tags and collections after it.
        legacyID = in.readLong();
        tags = in.readString();
        collections = in.readString();
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because nothing written is a file descriptor; only strings, bytes and a long
        // go into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(summary);
        dest.writeByte((byte) (noPreRoll ? 1 : 0));
        dest.writeByte((byte) (isLiveStream ? 1 : 0));
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeByte((byte) (isMarketNewsCast ? 1 : 0));
        dest.writeByte((byte) (isInLiveContextBar ? 1 : 0));
        dest.writeString(contentID);
        dest.writeString(typeName);
        dest.writeString(caption);
        dest.writeString(leadImageURL);
        dest.writeString(leadCaption);
        dest.writeString(title);
        dest.writeString(liveAppVideoEmbed);
        dest.writeString(fullSizeImageURL);
        dest.writeString(thumbnailImageURL);
        dest.writeString(leadCredit);
        dest.writeString(subtitle);
        dest.writeString(liveVideoEmbed);
        dest.writeString(extID);
        dest.writeString(credit);
        dest.writeString(fullSizeLeadImageURL);
        dest.writeString(contentBody);
        dest.writeString(contentSource);
        dest.writeString(originatingMarket);
        dest.writeString(videoMediaId);
        dest.writeString(videoPublishDate);
        dest.writeByte((byte) (nationalized ? 1 : 0));
        dest.writeString(syndicateID);
        dest.writeString(networkObjectID);
        dest.writeLong(legacyID);
        // tags and collections are written last, matching the last two reads in the Parcel
        // constructor.
        dest.writeString(tags);
        dest.writeString(collections);
    }

    /**
     * Recreates LeadMedia objects from a Parcel through the protected constructor, and builds
     * arrays of the requested size.
     */
    public static final Creator<LeadMedia> CREATOR = new Creator<LeadMedia>()
    {
        @Override
        public LeadMedia createFromParcel(Parcel in)
        {
            return new LeadMedia(in);
        }

        @Override
        public LeadMedia[] newArray(int size)
        {
            return new LeadMedia[size];
        }
    };

    /******************************************************************************/

    public LeadMedia()
    {

    }

}
