/*
 * Loads TV schedules from a URL through the GraceNote service and reports progress through one
 * shared LiveData.
 */
package com.cylara.news.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylara.news.api.ApiClient
import com.cylara.news.api.GraceNoteApiService
import com.cylara.news.data.Resource
import com.cylara.news.model.tve.TvSchedule
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LiveTvRepository {
    private val graceNoteApiService: GraceNoteApiService = ApiClient.graceNoteApiService
    private val tvSchedules = MutableLiveData<Resource<Array<TvSchedule>>>()

    /**
     * Every call returns the same LiveData and sets it to loading, then to success or error.
     * Observers of any call therefore see the state of the latest request.
     */
    fun getTvSchedules(url: String): LiveData<Resource<Array<TvSchedule>>> {
        tvSchedules.value = Resource.loading(null)
        graceNoteApiService.getTvSchedules(url).enqueue(object : Callback<Array<TvSchedule>> {
            override fun onFailure(call: Call<Array<TvSchedule>>, t: Throwable) {
                tvSchedules.value = Resource.error(t, null)
            }

            override fun onResponse(
                call: Call<Array<TvSchedule>>,
                response: Response<Array<TvSchedule>>
            ) {
                // A response without a body, such as an HTTP error, still counts as success, with
                // a null body.
                tvSchedules.value = Resource.success(response.body())
            }
        })
        return tvSchedules
    }
}
