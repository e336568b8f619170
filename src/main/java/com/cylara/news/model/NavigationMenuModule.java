/*
 * Wraps a list of ItemModule objects for navigation menus so the list can travel through an
 * Android Parcel as one object, written as a typed list and rebuilt with ItemModule.CREATOR.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A wrapper object for {@link ItemModule}s to be used in navigation menus.
 */
public class NavigationMenuModule implements Parcelable
{
    public ArrayList<ItemModule> modules;

    public NavigationMenuModule()
    {

    }

    protected NavigationMenuModule(Parcel in)
    {
        modules = in.createTypedArrayList(ItemModule.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(modules);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<NavigationMenuModule> CREATOR = new Creator<NavigationMenuModule>()
    {
        @Override
        public NavigationMenuModule createFromParcel(Parcel in)
        {
            return new NavigationMenuModule(in);
        }

        @Override
        public NavigationMenuModule[] newArray(int size)
        {
            return new NavigationMenuModule[size];
        }
    };

    /******************************************************************************/

    public ArrayList<ItemModule> getModules()
    {
        // Returns the list instance itself, not a copy, so changes made through it affect this
        // wrapper; it is null on a wrapper built with the no-argument constructor until assigned.
        return modules;
    }
}
