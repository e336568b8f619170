/*
 * Holds one photo gallery's metadata and its list of GalleryItem entries, and lets the whole
 * object pass through an Android Parcel. writeToParcel and the Parcel constructor walk the fields
 * in the same fixed order, writing booleans as single bytes and the item list as a typed list that
 * is rebuilt through GalleryItem.CREATOR. getType turns typeName into an int through ArticleUtils.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylara.news.utils.ArticleUtils;

import java.util.List;

public class Gallery implements Parcelable
{

    public String contentID;

    public String typeName;

    public boolean sponsored;

    public boolean imageTitleOn;

    public String title;

    public String realContentTitle;

    public String subtitle;

    public String displayTimestamp;

    public String updatedMessage;

    public boolean adSensitive;

    public boolean interstitialDisabled;

    public boolean feature;

    public String featureName;

    public String featureCategoryId;

    public String displayDate;

    public String byline;

    public String shareURL;

    public String contentBody;

    public List<GalleryItem> items;

    public boolean nationalized;

    public String syndicateID;

    public String networkObjectID;

    public long legacyID;

    public Gallery()
    {

    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; Parcel values carry no
     * names, so adding, removing or reordering a field on one side only shifts every later read
     * onto the wrong value.
     */
    protected Gallery(Parcel in)
    {
        contentID = in.readString();
        typeName = in.readString();
        // Booleans travel as one byte and any nonzero byte reads back as true, so true written as
        // 1 returns true and false written as 0 returns false.
        sponsored = in.readByte() != 0;
        imageTitleOn = in.readByte() != 0;
        title = in.readString();
        realContentTitle = in.readString();
        subtitle = in.readString();
        displayTimestamp = in.readString();
        updatedMessage = in.readString();
        adSensitive = in.readByte() != 0;
        interstitialDisabled = in.readByte() != 0;
        feature = in.readByte() != 0;
        featureName = in.readString();
        featureCategoryId = in.readString();
        displayDate = in.readString();
        byline = in.readString();
        shareURL = in.readString();
        contentBody = in.readString();
        // Rebuilds the list through GalleryItem.CREATOR, pairing with writeTypedList in
        // writeToParcel.
        items = in.createTypedArrayList(GalleryItem.CREATOR);
        nationalized = in.readByte() != 0;
        syndicateID = in.readString();
        networkObjectID = in.readString();
        legacyID = in.readLong();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(contentID);
        dest.writeString(typeName);
        dest.writeByte((byte) (sponsored ? 1 : 0));
        dest.writeByte((byte) (imageTitleOn ? 1 : 0));
        dest.writeString(title);
        dest.writeString(realContentTitle);
        dest.writeString(subtitle);
        dest.writeString(displayTimestamp);
        dest.writeString(updatedMessage);
        dest.writeByte((byte) (adSensitive ? 1 : 0));
        dest.writeByte((byte) (interstitialDisabled ? 1 : 0));
        dest.writeByte((byte) (feature ? 1 : 0));
        dest.writeString(featureName);
        dest.writeString(featureCategoryId);
        dest.writeString(displayDate);
        dest.writeString(byline);
        dest.writeString(shareURL);
        dest.writeString(contentBody);
        dest.writeTypedList(items);
        dest.writeByte((byte) (nationalized ? 1 : 0));
        dest.writeString(syndicateID);
        dest.writeString(networkObjectID);
        dest.writeLong(legacyID);
    }

    /**
     * Android uses this to recreate Gallery objects and arrays from a Parcel; newArray returns an
     * array of the requested size whose entries start out null.
     */
    public static final Creator<Gallery> CREATOR = new Creator<Gallery>()
    {
        @Override
        public Gallery createFromParcel(Parcel in)
        {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size)
        {
            return new Gallery[size];
        }
    };

    /******************************************************************************/

    public int getType()
    {
        // Hands the raw typeName string to ArticleUtils, so the int returned follows that
        // utility's mapping.
        return ArticleUtils.getTypeFromString(typeName);
    }
}
