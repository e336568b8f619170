/*
 * Carries a section's id, type, title and location as a Parcelable value, built from a navigation
 * menu, a tab bar item or an article. The parcel constructor reads the fields in the same order
 * that writeToParcel writes them: id, type, title, location.
 */
package com.cylara.news.newnav.section

import android.os.Parcel
import android.os.Parcelable

import com.cylara.news.model.Article
import com.cylara.news.model.NavigationMenu
import com.cylara.news.model.TabBarItem

data class NewsSection(val id: String?, val type: Int, val title: String, val location: String) : Parcelable {

    /**
     * Title and location are asserted non-null, so a parcel with null in either one throws on
     * read; only id may be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(location)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsSection> = object : Parcelable.Creator<NewsSection> {
            override fun createFromParcel(parcel: Parcel): NewsSection {
                return NewsSection(parcel)
            }

            override fun newArray(size: Int): Array<NewsSection?> {
                return arrayOfNulls(size)
            }
        }

        fun from(navigationMenu: NavigationMenu): NewsSection {
            return NewsSection(
                    navigationMenu.navigationID,
                    navigationMenu.type,
                    navigationMenu.title,
                    navigationMenu.location)
        }

        fun from(tabBarItem: TabBarItem): NewsSection {
            // Every tab bar item maps to the same fixed id and type, so sections built from
            // different tabs differ only in title and location.
            return NewsSection(TOP_NEWS_SECTION_ID, TOP_NEWS_SECTION_TYPE, tabBarItem.title, tabBarItem.location)
        }

        fun from(article: Article): NewsSection {
            return NewsSection(article.contentID, article.type, article.title, article.location)
        }

        private const val TOP_NEWS_SECTION_ID: String = "TopNews"
        private const val TOP_NEWS_SECTION_TYPE = 1
    }
}
