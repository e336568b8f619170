/*
 * Fetches the breaking-news module, shows it for a limited time, then clears it.
 * getBreakingNewsData either starts a request or re-emits the cached value. A successful response
 * stores the module with its arrival time and posts runnable on handler, with a delay chosen by
 * isWorldCupEnabled. When runnable fires it clears the LiveData and sets the IS_TIME_ELAPSED
 * preference. While that flag is true, only refresh calls fetch. Observers of breakingNewsLiveData
 * see null after a failure or once the display time ends.
 */
package com.cylara.news.data.repository

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylara.news.api.ApiClient
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BreakingNewsRepository {
    /**
     * Both constants are milliseconds: 20,000 and 120,000.
     */
    private const val TWENTY_SECONDS = 1000 * 20
    private const val TWO_MINUTES = 1000 * 60 * 2
    const val IS_TIME_ELAPSED = "IS_TIME_ELAPSED"

    private val _breakingNewsLiveData = MutableLiveData<BreakingNews>()
    val breakingNewsLiveData: LiveData<BreakingNews> get() = _breakingNewsLiveData

    /**
     * A Handler built with no Looper argument uses the looper of the thread that first initializes
     * this object.
     */
    private var handler = Handler()

    /**
     * Ends the display period: observers receive null, and the stored flag stops later non-refresh
     * calls from fetching.
     */
    private val runnable = object : Runnable {
        override fun run() {
            _breakingNewsLiveData.value = null
            SharedPreferences.getInstance().put(IS_TIME_ELAPSED, true)
        }
    }

    fun getBreakingNewsData(isRefresh: Boolean) {
        // Staleness cutoff: data that arrived at time T is refetched once now reaches T + 120,000
        // ms. For example, at T + 90 s the cutoff is T - 30 s, which is below T, so the cache is
        // reused.
        val twoMinuteMillis = System.currentTimeMillis() - TWO_MINUTES

        // Fetch when refreshing, or when the display time hasn't elapsed and there is no data
        // or it is at least two minutes old; otherwise re-emit the cached value.
        if (isRefresh || !SharedPreferences.getInstance().getBoolean(
                IS_TIME_ELAPSED,
                false
            ) && (_breakingNewsLiveData.value == null || twoMinuteMillis >= _breakingNewsLiveData.value!!.time)
        ) {
            val breakingUrl = ManifestUtils.getInstance().manifest.appUrls.breaking
            ApiClient.nbcApiService.getBreakingNewsData(breakingUrl)
                .enqueue(object : Callback<NavigationMenuModule> {
                    override fun onFailure(call: Call<NavigationMenuModule>?, t: Throwable?) {
                        // A failed request clears any previous item, so observers get null rather
                        // than stale news.
                        _breakingNewsLiveData.value = null
                    }

                    override fun onResponse(
                        call: Call<NavigationMenuModule>?,
                        response: Response<NavigationMenuModule>?
                    ) {
                        val breakingNews = BreakingNews()
                        breakingNews.navigationMenuModule = response?.body()
                        breakingNews.time = System.currentTimeMillis()
                        // This must be set before the delay is computed, because isWorldCupEnabled
                        // reads this new value.
                        _breakingNewsLiveData.value = breakingNews

                        val delay = if (isWorldCupEnabled()) {
                            TWENTY_SECONDS
                        } else {
                            // The manifest value is in seconds: 30 becomes 30,000 ms.
                            ManifestUtils.getInstance().breakingNewsElapsedTime * 1000
                        }
                        handler.postDelayed(runnable, delay.toLong())
                    }
                })
        } else {
            // Assigning the same value makes LiveData dispatch it again, so new observers still
            // receive the cached item.
            _breakingNewsLiveData.value = _breakingNewsLiveData.value
        }
    }

    /**
     * True only when the current value's first module has a first item with a game in progress and
     * the manifest enables the world cup event. Any null or empty level gives false.
     */
    internal fun isWorldCupEnabled(): Boolean {
        val breakingNews: BreakingNews? = _breakingNewsLiveData.value
        if(breakingNews != null && breakingNews.navigationMenuModule != null
            && breakingNews.navigationMenuModule!!.modules?.isNotEmpty() == true){
            val module = breakingNews.navigationMenuModule!!.modules!![0]
            if (module.items != null && module.items!!.isNotEmpty()) {
                val item = module.items!![0]
                if (item.gameInProgress && ManifestUtils.getInstance().manifest.specialEvents.worldCupEvent.isEnable)
                    return true
            }
        }
        return false
    }

    class BreakingNews {
        var navigationMenuModule: NavigationMenuModule? = null
        /**
         * Arrival time in epoch milliseconds, compared against the two-minute cutoff. It stays 0
         * until a response sets it.
         */
        var time: Long = 0
    }
}
