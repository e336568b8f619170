/*
 * Builds one Retrofit service per backend when the object is first accessed. Each service has its
 * own OkHttp client, and all clients share one disk cache, one logging interceptor and 10-second
 * timeouts. Only the NBC client adds an interceptor; the others differ in base URL and response
 * converter. Initialisation runs in textual order, so the cache, the Gson instance and the logging
 * interceptor must exist before the init block builds clients.
 */
package com.cylara.news.api

import com.google.gson.GsonBuilder
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.api.factory.VideoSmilXmlConverterFactory
import com.cylara.news.other.UrlHelper
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache, shared by every client built below.
     */
    private const val CACHE_SIZE = 10 * 1024 * 1024
    private val loggingInterceptor: HttpLoggingInterceptor
    private val cache = Cache(NbcNews.nbcNews.cacheDir, CACHE_SIZE.toLong())
    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getNbcApiService() below; the other renamed getters work the same way.
     */
    @get:JvmName("nbcApiServiceRef") val nbcApiService: NbcApiService
    val twcApiService: TwcApiService
    @get:JvmName("videoApiServiceRef") val videoApiService: VideoApiService
    @get:JvmName("weatherApiServiceRef") val weatherApiService: TwcApiService
    val graceNoteApiService: GraceNoteApiService
    @get:JvmName("cpcApiServiceRef") val cpcApiService: CpcApiService
    // Accessor functions for the callers that use the getter form.
    fun getNbcApiService() = nbcApiService
    fun getVideoApiService() = videoApiService
    fun getWeatherApiService() = weatherApiService
    fun getCpcApiService() = cpcApiService
    /**
     * Lenient mode accepts JSON that strict Gson rejects; it sits above the init block so it is
     * assigned before the clients that use it are built.
     */
    private val gson = GsonBuilder().setLenient().create()

    init {
        loggingInterceptor = HttpLoggingInterceptor()
        // Level NONE keeps the interceptor in the chain but makes it log nothing.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        nbcApiService = Retrofit.Builder()
            .baseUrl(UrlHelper.getBaseUrl())
            .client(createOkHttpClient(NbcApiInterceptor()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(NbcApiService::class.java)
        // Uses the same interface as weatherApiService, but a different host and the default,
        // non-lenient Gson.
        twcApiService = Retrofit.Builder()
            .baseUrl("https://wsidata.weather.com/")
            .client(createOkHttpClient(null))
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(TwcApiService::class.java)
        weatherApiService = Retrofit.Builder()
                .baseUrl("https://api.weather.com/")
                .client(createOkHttpClient(null))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(TwcApiService::class.java)


        videoApiService = Retrofit.Builder()
            .baseUrl(NbcNews.nbcNews.getString(R.string.video_base_url))
            .client(createOkHttpClient(null))
            .addConverterFactory(VideoSmilXmlConverterFactory.create())
            .build().create(VideoApiService::class.java)
        graceNoteApiService = Retrofit.Builder()
                .baseUrl(VideoApiService.BASE_URL)
                .client(createOkHttpClient(null))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(GraceNoteApiService::class.java)
        cpcApiService = Retrofit.Builder()
                .baseUrl(VideoApiService.BASE_URL)
                .client(createOkHttpClient(null))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(CpcApiService::class.java)
    }

    /**
     * The optional interceptor is added as an application interceptor, which runs before the
     * cache, so any query parameters it adds become part of the cached URL.
     */
    private fun createOkHttpClient(interceptor: Interceptor?): OkHttpClient {
        val builder = OkHttpClient.Builder()
                .addNetworkInterceptor(loggingInterceptor)
                .cache(cache)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
        if (interceptor != null) {
            builder.addInterceptor(interceptor)
        }
        return builder.build()
    }
}
