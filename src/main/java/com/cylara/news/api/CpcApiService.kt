/*
 * Retrofit interface that fetches CTA metadata from a full URL given on each call.
 */
package com.cylara.news.api

import com.cylara.news.model.tve.cta.CtaMetaData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface CpcApiService {
    @GET
    fun getCtaMetaData(@Url url: String): Call<CtaMetaData>
}
