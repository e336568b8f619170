/*
 * Models one content module on a page, with its ids, titles, contact and tracking fields,
 * live-game overrides, list paging counts and the Article list it holds, and lets it travel
 * through an Android Parcel. The Parcel constructor reads back exactly the order writeToParcel
 * writes, including the nested Section and the typed Article list. The accessors stamp the
 * module's id onto each Article they hand out, return a placeholder Article when an index is out
 * of range, and turn the stored template name into a Template value, falling back to
 * HEADLINE_CENTRIC.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cylara.news.utils.StringUtils;

import java.util.ArrayList;

public class ItemModule implements Parcelable
{

    public String moduleID;

    /**
     * Raw template display name; callers read it through getTemplate, which always yields a
     * Template and never null.
     */
    private String template;

    public String mapping;

    public String pageTitle;

    public String type;

    public String typeName;

    public Section section;

    public String title;

    public String appTitle;

    public String description;

    public String location;

    /**
     * Gson maps the JSON key game_inprogress onto this field; the other game_inprogress keys below
     * are bound the same way.
     */
    @SerializedName("game_inprogress")
    public boolean gameInProgress;

    @SerializedName("game_inprogress_override_thumbnail")
    public String gameInProgressOverrideThumbnailUrl;

    @SerializedName("game_inprogress_override_text")
    public String gameInProgressOverrideText;

    @SerializedName("game_inprogress_url")
    public String gameInProgressUrl;

    public String loadURL;

    public String emailContact;

    public String phoneContact;

    public String trackingName;

    public boolean useForDisplayAd;

    /**
     * Start at 0 for modules built in code; the Parcel constructor overwrites all three counts.
     */
    public int listStart = 0;

    public int listSize = 0;

    public int wssListSize = 0;

    public ArrayList<Article> items;

    public ItemModule()
    {

    }

    protected ItemModule(Parcel in)
    {
        moduleID = in.readString();
        template = in.readString();
        mapping = in.readString();
        pageTitle = in.readString();
        type = in.readString();
        typeName = in.readString();
        // Reads the nested Section with Section's class loader, pairing with writeParcelable in
        // writeToParcel, which records the class so its CREATOR can be found.
        section = in.readParcelable(Section.class.getClassLoader());
        title = in.readString();
        appTitle = in.readString();
        description = in.readString();
        location = in.readString();
        gameInProgress = in.readByte() != 0;
        // Parcel order here is URL, then text, then thumbnail, unlike the declaration order;
        // writeToParcel uses the same Parcel order.
        gameInProgressUrl = in.readString();
        gameInProgressOverrideText = in.readString();
        gameInProgressOverrideThumbnailUrl = in.readString();
        loadURL = in.readString();
        emailContact = in.readString();
        phoneContact = in.readString();
        trackingName = in.readString();
        useForDisplayAd = in.readByte() != 0;
        listStart = in.readInt();
        listSize = in.readInt();
        wssListSize = in.readInt();
        items = in.createTypedArrayList(Article.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(moduleID);
        dest.writeString(template);
        dest.writeString(mapping);
        dest.writeString(pageTitle);
        dest.writeString(type);
        dest.writeString(typeName);
        dest.writeParcelable(section, flags);
        dest.writeString(title);
        dest.writeString(appTitle);
        dest.writeString(description);
        dest.writeString(location);
        dest.writeByte((byte) (gameInProgress ? 1 : 0));
        dest.writeString(gameInProgressUrl);
        dest.writeString(gameInProgressOverrideText);
        dest.writeString(gameInProgressOverrideThumbnailUrl);
        dest.writeString(loadURL);
        dest.writeString(emailContact);
        dest.writeString(phoneContact);
        dest.writeString(trackingName);
        dest.writeByte((byte) (useForDisplayAd ? 1 : 0));
        dest.writeInt(listStart);
        dest.writeInt(listSize);
        dest.writeInt(wssListSize);
        dest.writeTypedList(items);
    }

    public static final Creator<ItemModule> CREATOR = new Creator<ItemModule>()
    {
        @Override
        public ItemModule createFromParcel(Parcel in)
        {
            return new ItemModule(in);
        }

        @Override
        public ItemModule[] newArray(int size)
        {
            return new ItemModule[size];
        }
    };

    /******************************************************************************/

    public ArrayList<Article> getAllArticles()
    {
        // Requires items to be non-null because it loops over the list directly; each Article is
        // changed in place, so the returned list is the module's own list with itemModuleId set on
        // every entry.
        for(Article article: items)
        {
            article.itemModuleId = StringUtils.toInt(moduleID);
        }
        return items;
    }

    /******************************************************************************/

    public boolean hasArticles()
    {
        return items != null && items.size() > 0;
    }

    /******************************************************************************/

    public Article getArticle(int loc)
    {
        // With three items, loc 0 to 2 return real Articles stamped with the module id, while -1,
        // 3 or a null list fall through to the placeholder.
        if(items != null && loc >= 0 && loc < items.size())
        {
            Article article = items.get(loc);
            article.itemModuleId = StringUtils.toInt(moduleID);
            return article;
        }
        // Returns a fresh Article marked isEmpty rather than null, so an out-of-range index still
        // yields an object.
        Article emptyArticle = new Article();
        emptyArticle.isEmpty = true;
        return emptyArticle;
    }

    /******************************************************************************/

    public Template getTemplate()
    {
        return Template.fromString(template);
    }

    /******************************************************************************/

    public enum Template
    {
        HEADLINE_CENTRIC("Headline Centric"),
        PHOTO_CENTRIC("Photo Centric"),
        SINGLE_STORY("Single Story Module"),
        CUSTOM_HTML("Custom HTML Module"),
        FEATURE_PAGE_HEADER_IMAGE("Feature Page Header Image"),
        OLYMPICS_COUNT("Olympics Count"),
        LIVE_CONTEXT_BAR("Live Context Bar"),
        NBC_NEWS_LIVE_EMBED("NBC News Live Embed"),
		HOME_SCREEN_TVE_CALL_TO_ACTION("Homescreen - TVE Call to Action");


        private String mName;

        /******************************************************************************/

        Template(String name)
        {
            this.mName = name;
        }

        /******************************************************************************/

        public static Template fromString(String templateName)
        {
            // A name that StringUtils reports as empty, and any name matching no entry, both give
            // HEADLINE_CENTRIC, so this method never returns null.
            if(StringUtils.isEmpty(templateName))
            {
                return Template.HEADLINE_CENTRIC;
            }

            Template[] templates = values();
            for(Template template : templates)
            {
                // Compares with each constant's display name, not its Java name, so "Photo
                // Centric" selects PHOTO_CENTRIC while "PHOTO_CENTRIC" falls through to
                // HEADLINE_CENTRIC.
                if(StringUtils.equalsIgnoreCase(templateName, template.mName))
                {
                    return template;
                }
            }
            return Template.HEADLINE_CENTRIC;
        }

    }

}
