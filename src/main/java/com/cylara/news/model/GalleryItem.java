/*
 * Describes one image in a gallery, with its id, displayed and original size, credit, caption, URL
 * and sharing ids, and carries it across an Android Parcel. The Parcel constructor reads fields in
 * the order writeToParcel writes them, and getType maps the type string, which defaults to
 * "Gallery", through ArticleUtils.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylara.news.utils.ArticleUtils;

public class GalleryItem implements Parcelable
{

    public long imageID;

    public String name;

    public String title;

    public int width;

    public int height;

    public int originalWidth;

    public int originalHeight;

    public String imageCredit;

    public String imageCaption;

    public String url;

    public boolean orientationPortrait;

    public String filename;

    public boolean resized;

    /**
     * Stays "Gallery" for items built with the no-argument constructor; the Parcel constructor
     * overwrites it with whatever value was written.
     */
    public String type = "Gallery";

    public String shareURL;

    public String contentID;

    public boolean nationalized;

    public String syndicateID;

    public String networkObjectID;

    public long legacyID;

    /**
     * Read order mirrors writeToParcel field for field, from the long imageID first to the long
     * legacyID last; changing either side alone misaligns every later value.
     */
    protected GalleryItem(Parcel in)
    {
        imageID = in.readLong();
        name = in.readString();
        title = in.readString();
        width = in.readInt();
        height = in.readInt();
        originalWidth = in.readInt();
        originalHeight = in.readInt();
        imageCredit = in.readString();
        imageCaption = in.readString();
        url = in.readString();
        orientationPortrait = in.readByte() != 0;
        filename = in.readString();
        resized = in.readByte() != 0;
        type = in.readString();
        shareURL = in.readString();
        contentID = in.readString();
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
        dest.writeLong(imageID);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(originalWidth);
        dest.writeInt(originalHeight);
        dest.writeString(imageCredit);
        dest.writeString(imageCaption);
        dest.writeString(url);
        // Written as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (orientationPortrait ? 1 : 0));
        dest.writeString(filename);
        dest.writeByte((byte) (resized ? 1 : 0));
        dest.writeString(type);
        dest.writeString(shareURL);
        dest.writeString(contentID);
        dest.writeByte((byte) (nationalized ? 1 : 0));
        dest.writeString(syndicateID);
        dest.writeString(networkObjectID);
        dest.writeLong(legacyID);
    }

    /**
     * Gallery's Parcel constructor passes this to createTypedArrayList to rebuild its items list.
     */
    public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>()
    {
        @Override
        public GalleryItem createFromParcel(Parcel in)
        {
            return new GalleryItem(in);
        }

        @Override
        public GalleryItem[] newArray(int size)
        {
            return new GalleryItem[size];
        }
    };

    /******************************************************************************/

    public GalleryItem()
    {

    }

    /******************************************************************************/

    public int getType()
    {
        // Returns ArticleUtils' number for the type string, which is "Gallery" unless it was
        // reassigned or read from a Parcel.
        return ArticleUtils.getTypeFromString(type);
    }
}
