/*
 * Rewrites every request made by the NBC client, appending fixed platform and API-version query
 * parameters and, when stage mode is on, extra stage parameters and headers.
 */
package com.cylara.news.api

import com.cylara.news.settings.dev.DevSettings
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NbcApiInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        val urlBuilder = chain.request().url.newBuilder()

        // With stage on, a manifest path gains ?c=n&os=android&apiVersion=21; without it, only
        // ?os=android&apiVersion=21.
        if (DevSettings.isStageApiEnabled) {
            // Stage API requests carry customer headers and the "c" query parameter
            if ("Clickability - Stage" == DevSettings.subDomain) {
                requestBuilder.addHeader(CUSTOMER_ID, "YOUR_CUSTOMER_ID")
                requestBuilder.addHeader(USER_EMAIL, "api_user@mail.example")
            }
            urlBuilder.addQueryParameter(C, "n")
        }

        // addQueryParameter appends rather than replaces, so a URL that already carries os or
        // apiVersion ends up with that name twice.
        urlBuilder.addQueryParameter(OS, ANDROID)
        urlBuilder.addQueryParameter(API_VERSION, VERSION_21)
        requestBuilder.url(urlBuilder.build())

        // The rebuilt request, not the original, is passed on down the chain.
        return chain.proceed(requestBuilder.build())
    }

    companion object {

        /**
         * The Android operating system.
         */
        const val ANDROID = "android"

        /**
         * Version 21.
         */
        const val VERSION_21 = "21"
        private const val OS = "os"
        private const val API_VERSION = "apiVersion"
        private const val C = "c"
        private const val CUSTOMER_ID = "customerID"
        private const val USER_EMAIL = "useremail"
    }
}
