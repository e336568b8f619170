/*
 * Retrofit interface that fetches an array of TV schedules from a full URL given on each call.
 */
package com.cylara.news.api

import com.cylara.news.model.tve.TvSchedule
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface GraceNoteApiService {
    @GET
    fun getTvSchedules(@Url url: String): Call<Array<TvSchedule>>
}
