/*
 * Retrofit interface that requests a video by external id, adding fixed SMIL format query
 * parameters.
 */
package com.cylara.news.api

import com.cylara.news.model.Video
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface VideoApiService {

    @GET("{extId}?manifest=m3u&format=smil&Tracking=true&mbr=true&assetTypes=LegacyRelease")
    fun getVideo(@Path("extId") extId: String): Call<Video>


    companion object {
        // ApiClient uses this as the base URL of the GraceNote and CPC services, not of this one.
        const val BASE_URL = "https://link.theplatform.com/s/Yh1nAC/"
    }

}
