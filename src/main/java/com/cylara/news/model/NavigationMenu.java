package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylara.news.utils.ArticleUtils;

public class NavigationMenu implements Parcelable
{

    public String navigationID;

    public String title;

    public String appTitle;

    public String pageTitle;

    /**
     * The type name from the JSON; getType() gives its number.
     */
    private String type;

    public String emailContact;

    public String phoneContact;

    public String trackingName;

    public String sectionMapping;

    public String hideFromMobileWeb;

    public String mobileWebLinkOut;

    public String featureCategory;

    public String location;

    public String subNavigationPath;

    public NavigationMenu[] items;

    public boolean isExpanded;

    public NavigationMenu()
    {

    }

    /**
     * Nested items are rebuilt recursively through this same CREATOR, so a menu tree of any depth
     * round-trips. The expanded state is restored as well.
     */
    protected NavigationMenu(Parcel in)
    {
        navigationID = in.readString();
        title = in.readString();
        appTitle = in.readString();
        pageTitle = in.readString();
        type = in.readString();
        emailContact = in.readString();
        phoneContact = in.readString();
        trackingName = in.readString();
        sectionMapping = in.readString();
        hideFromMobileWeb = in.readString();
        mobileWebLinkOut = in.readString();
        featureCategory = in.readString();
        location = in.readString();
        subNavigationPath = in.readString();
        // A null array written by writeTypedArray reads back as null, which hasSubNavigationMenus
        // treats as having no children.
        items = in.createTypedArray(NavigationMenu.CREATOR);
        isExpanded = in.readByte() != 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(navigationID);
        dest.writeString(title);
        dest.writeString(appTitle);
        dest.writeString(pageTitle);
        dest.writeString(type);
        dest.writeString(emailContact);
        dest.writeString(phoneContact);
        dest.writeString(trackingName);
        dest.writeString(sectionMapping);
        dest.writeString(hideFromMobileWeb);
        dest.writeString(mobileWebLinkOut);
        dest.writeString(featureCategory);
        dest.writeString(location);
        dest.writeString(subNavigationPath);
        dest.writeTypedArray(items, flags);
        dest.writeByte((byte) (isExpanded ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<NavigationMenu> CREATOR = new Creator<NavigationMenu>()
    {
        @Override
        public NavigationMenu createFromParcel(Parcel in)
        {
            return new NavigationMenu(in);
        }

        @Override
        public NavigationMenu[] newArray(int size)
        {
            return new NavigationMenu[size];
        }
    };

    /******************************************************************************/

    public int getType()
    {
        return ArticleUtils.getType(this);
    }

    public String getTypeName()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }


    /**
     * @return The ID of the triggered menu
     */
    public String getId()
    {
        return navigationID;
    }

    /**
     * @return Does the triggered menu have sub navigation menus? returns true if items are not empty
     */
    public boolean hasSubNavigationMenus()
    {
        return items != null && items.length != 0;
    }


    /**
     * Set this instance of object expanded. only marks this object and
     * sets expansion state to true if the object does have sub navigation items.
     * @param expanded true to mark this navigation menu as expanded; otherwise false
     */
    public void setExpanded(boolean expanded)
    {
        // A menu without children can never be marked expanded, so a leaf item keeps isExpanded
        // false even when asked to expand.
        isExpanded = hasSubNavigationMenus() && expanded;
    }

    /**
     * @return Is this instance of navigation object is expanded or not.
     */
    public boolean isExpanded()
    {
        // The child check is repeated here because isExpanded is a public field and may have been
        // set directly, or the items may have been removed after expanding.
        return hasSubNavigationMenus() && isExpanded;
    }
}
