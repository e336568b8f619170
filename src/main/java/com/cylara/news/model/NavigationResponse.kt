/*
 * Carries a navigation menu list and a tab bar list, which Gson fills from the "items" and
 * "tabbar" keys, and lets Android pass the object between components as a Parcelable. The Parcel
 * constructor must read the two lists in the same order that writeToParcel writes them, menu
 * first, because Parcel reads are positional.
 */
package com.cylara.news.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NavigationResponse() : Parcelable {
    @JvmField
    @SerializedName("items")
    var navigationMenu: ArrayList<NavigationMenu>? = null

    @JvmField
    @SerializedName("tabbar")
    var tabBarItem: ArrayList<TabBarItem>? = null

    constructor(parcel: Parcel) : this() {
        // The cast is unchecked because readArrayList returns an untyped list, so element types
        // are not verified here.
        @Suppress("UNCHECKED_CAST")
        navigationMenu = parcel.readArrayList(NavigationMenu::class.java.classLoader) as ArrayList<NavigationMenu>?
        @Suppress("UNCHECKED_CAST")
        tabBarItem = parcel.readArrayList(TabBarItem::class.java.classLoader) as ArrayList<TabBarItem>?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(navigationMenu)
        parcel.writeList(tabBarItem)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NavigationResponse> {
        override fun createFromParcel(parcel: Parcel): NavigationResponse {
            return NavigationResponse(parcel)
        }

        override fun newArray(size: Int): Array<NavigationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
