/*
 * Retrofit interface for the NBC content backend, used through ApiClient with NbcApiInterceptor
 * and lenient Gson. Methods take either a full URL via @Url, which overrides the base URL, or a
 * path spliced into "{path}" with encoded=true, so its slashes are kept rather than escaped. Each
 * method returns a Call that the caller must execute or enqueue, and a Call can run only once.
 */
package com.cylara.news.api

import com.google.gson.JsonObject
import com.cylara.news.model.Article
import com.cylara.news.model.Category
import com.cylara.news.model.Gallery
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.model.NavigationResponse
import com.cylara.news.model.RecommendedVideo
import com.cylara.news.model.TaboolaArticleResponse
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.model.search.SearchResultsResponse
import com.cylara.news.model.weather.Alerts
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface NbcApiService {

    /**
     * The leading slash resolves this path from the host root, dropping any path in the base URL.
     */
    @GET("/apps/news-app/manifest/json/")
    fun getManifest(): Call<Manifest>

    @GET
    fun getArticles(@Url path: String): Call<NavigationMenuModule>


    @GET
    fun getArticleSearchResponseFromUrl(@Url url: String): Call<SearchResultsResponse>

    @GET
    fun getArticle(@Url path: String): Call<Article>

    @GET
    fun getGallery(@Url url: String): Call<Gallery>

    @GET("{path}")
    fun getNavigationResponse(@Path(value = "path", encoded = true) path: String): Call<NavigationResponse>

    @GET("{path}")
    fun getItemModules(@Path(value = "path", encoded = true) path: String): Call<ArrayList<ItemModule>>

    /**
     * Overloaded with the one-argument form below; this form also appends contentId as a query
     * parameter.
     */
    @GET("{path}")
    fun getJsonResponse(@Path(value = "path", encoded = true) path: String,
                        @Query("contentId") contentID: String): Call<JsonObject>

    @GET
    fun getJsonResponseFromUrl(@Url url: String, @Query("contentId") contentID: String): Call<JsonObject>

    @GET("{path}")
    fun getTaboolaRecommendedArticles(@Path(value = "path", encoded = true) path: String): Call<TaboolaArticleResponse>

    @GET("{path}")
    fun getJsonResponse(@Path(value = "path", encoded = true) path: String): Call<JsonObject>

    @GET
    fun getJsonResponseFromUrl(@Url url: String): Call<JsonObject>

    @GET("{path}")
    fun getCategories(@Path(value = "path", encoded = true) path: String): Call<java.util.ArrayList<Category>>

    /**
     * Returns the raw response body without conversion, so no model is parsed.
     */
    @GET
    fun getDartPixel(@Url url: String): Call<ResponseBody>

    @GET("{path}")
    fun getWeatherAlerts(@Path(value = "path", encoded = true) path: String): Call<Alerts>

    @GET("{path}")
    fun getWeatherForecastStory(@Path(value = "path", encoded = true) path: String): Call<NavigationMenuModule>

    @GET("{path}")
    fun getWeatherForecastVideo(@Path(value = "path", encoded = true) path: String): Call<NavigationMenuModule>

    @GET
    fun getBreakingNewsData(@Url path: String): Call<NavigationMenuModule>

    @GET
    fun getItemModulesFromUrl(@Url url: String): Call<NavigationMenuModule>

    /**
     * The fixed h=taboolaVideo stays in the query, and the four arguments are appended after it;
     * this parameter is named contentID, spelled differently from the contentId of
     * getJsonResponse.
     */
    @GET("/i/dispatcher/?h=taboolaVideo")
    fun getTaboolaRecommendedVideos(@Query("station") station: String,
                                    @Query("path") path: String,
                                    @Query("url") url: String,
                                    @Query("contentID") contentID: String): Call<ArrayList<RecommendedVideo>>

}
