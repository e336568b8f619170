/*
 * Gson maps a response's "items" array into articles, which stays null when the key is absent.
 */
package com.cylara.news.model

import com.google.gson.annotations.SerializedName

data class TaboolaArticleResponse(
    @SerializedName("items") val articles: ArrayList<Article>?,
)
