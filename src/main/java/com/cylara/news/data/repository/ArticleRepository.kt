/*
 * Fetches navigation menu data through the Retrofit service and returns each result as a Resource
 * inside LiveData. Each fetch enqueues an asynchronous call. Its callback turns a failure into
 * ERROR and any reply into SUCCESS, and some fetches also cache non-null bodies in Global under a
 * key. getLatestModule starts getArticles and getLatestStories together through a MediatorLiveData
 * and merges their results once both have arrived. Only the live context fetch writes into a
 * shared LiveData; the other fetches build a fresh one per call.
 */
package com.cylara.news.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.cylara.news.api.ApiClient
import com.cylara.news.api.NbcApiService
import com.cylara.news.data.Resource
import com.cylara.news.data.Status
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.newnav.section.NewsSection
import com.cylara.news.other.Global
import com.cylara.news.other.NbcErrorResponseCaller

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ArticleRepository {
    private val apiService: NbcApiService = ApiClient.nbcApiService
    /**
     * Every getLiveContextBarArticles call writes here, so with overlapping requests the one that
     * posts last decides what observers see.
     */
    val liveContextData = MutableLiveData<Resource<NavigationMenuModule?>>()

    fun getLiveContextBarArticles(url: String): LiveData<Resource<NavigationMenuModule?>> {
        val liveData = liveContextData
        apiService.getArticles(url).enqueue(object : Callback<NavigationMenuModule?> {
            override fun onFailure(call: Call<NavigationMenuModule?>, t: Throwable) {
                liveData.postValue(Resource.error(t, null))
            }

            override fun onResponse(call: Call<NavigationMenuModule?>, response: Response<NavigationMenuModule?>) {
                val module = response.body()
                module?.let { Global.getInstance().putArticles("LiveContext", it) }
                // Any HTTP reply lands here, so the status is SUCCESS even when the body is null
                // and nothing was cached.
                liveData.postValue(Resource.success(response.body()))
            }
        })
        return liveData
    }

    fun getArticles(section: NewsSection): LiveData<Resource<NavigationMenuModule?>> {
        val liveData = MutableLiveData<Resource<NavigationMenuModule?>>()
        apiService.getArticles(section.location).enqueue(object : Callback<NavigationMenuModule?> {
                override fun onFailure(call: Call<NavigationMenuModule?>, t: Throwable) {
                    NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                    liveData.postValue(Resource.error(t, null))
                }

                override fun onResponse(call: Call<NavigationMenuModule?>, response: Response<NavigationMenuModule?>) {
                    val module = response.body()
                    // getLatestModule later caches the merged module list under this same
                    // section.id, replacing this entry.
                    if (module != null) Global.getInstance().putArticles(section.id, module)
                    liveData.postValue(Resource.success(response.body()))
                }
            })
        return liveData
    }

    fun getLatestStories(url: String,
                         maxRetryCount: Int = 0): LiveData<Resource<NavigationMenuModule?>> {
        val liveData = MutableLiveData<Resource<NavigationMenuModule?>>()
        var retryCount = 0
        apiService.getArticles(url).enqueue(object : Callback<NavigationMenuModule?> {
            override fun onFailure(call: Call<NavigationMenuModule?>, t: Throwable) {
                NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                // A Call can run only once, so a clone is sent with this same callback. retryCount
                // lives outside the callback, so with maxRetryCount 2 there are at most three
                // attempts before ERROR is set.
                if (retryCount < maxRetryCount) {
                    retryCount++
                    call.clone().enqueue(this)
                } else {
                    liveData.value = Resource.error(t, null)
                }
            }

            override fun onResponse(call: Call<NavigationMenuModule?>, response: Response<NavigationMenuModule?>) {
                liveData.value = Resource.success(response.body())
            }
        })
        return liveData
    }

    fun getLatestModule(section: NewsSection,
                        latestStoriesUrl: String): MediatorLiveData<Resource<NavigationMenuModule?>> {
        val liveData = MediatorLiveData<Resource<NavigationMenuModule?>>()
        // Each stays null until its source first reports, which is how mergeReports tells that
        // both results have arrived.
        var homeModules: Resource<NavigationMenuModule?>? = null
        var latestStoriesModule: Resource<NavigationMenuModule?>? = null

        fun mergeReports() {
            if (homeModules == null || latestStoriesModule == null) return
            val homeData = homeModules?.data
            val latestData = latestStoriesModule?.data

            // Merging needs both results to be SUCCESS with non-null data; every other combination
            // falls through to the error below.
            if (homeModules?.status == Status.SUCCESS) {
                if (latestStoriesModule?.status == Status.SUCCESS) {
                    if (homeData != null && latestData != null) {
                        val module = latestData.modules.firstOrNull()
                        // This keeps the first five items: with 8 items, takeLast(3) is removed,
                        // leaving 5.
                        module?.items?.run {
                            if (size > 5) removeAll(takeLast(size - 5))
                        }
                        // A module without a location takes the url it was fetched from.
                        if (module?.location.isNullOrEmpty()) module?.location = latestStoriesUrl

                        // The latest module goes right after the top stories module. With top
                        // stories at index 0 it lands at 1, and with none the fallback of 1 puts
                        // it at 2.
                        val topNewId = getTopNewIndex(homeData.modules)
                        if (module != null) homeData.modules.add(topNewId + 1, module)
                        Global.getInstance().putArticles(section.id, homeData)
                        // homeModules holds the homeData list that was just changed in place, so
                        // the emitted Resource carries the merged modules.
                        liveData.value = homeModules
                        return
                    }
                }
            }
            // The home error is used first. When both are SUCCESS but one has null data, both
            // errors are null and ERROR carries no throwable.
            liveData.value = Resource.error(homeModules?.error ?: latestStoriesModule?.error, null)
        }

        // Each getter enqueues its request as soon as it is called, so the two replies may arrive
        // in either order.
        liveData.addSource(getArticles(section)) {
            homeModules = it
            mergeReports()
        }
        liveData.addSource(getLatestStories(latestStoriesUrl)) {
            latestStoriesModule = it
            mergeReports()
        }
        return liveData
    }

    // Index of the top stories module, or 1 when there is none
    internal fun getTopNewIndex(list: Iterable<ItemModule>): Int = list.indexOfFirst {
        // The comparison ignores case.
        it.mapping.equals("/home/top-stories", true)
    }.takeIf { it != -1 } ?: 1
}
