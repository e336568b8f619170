package com.cylara.news.other

import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.utils.NetworkUtils
import java.io.IOException
import retrofit2.Response

class NbcErrorResponseCaller {

    companion object {
        private const val MAX_MESSAGE_LENGTH = 100

        @JvmStatic
        /** This is called when we need to log an Error Response call.
         * The value created by getAdobeErrorType is sent to ADOBE Analytics.
         * */
        fun logError(url: String?, response: Response<*>?) {
            // The url argument plays no part in the logged value; only the error category reaches
            // analytics.
            getAdobeErrorType(response).also { errorType ->
                val action = OverlayAction( errorType.value)
                AnalyticsManager.getInstance().trackOverlayAsAction(action)

            }
        }

        @JvmStatic
        /** This is called when we need to log an Error Response call.
         * The value created by getAdobeErrorType is sent to ADOBE Analytics.
         *
         */
        fun logError(url: String?, error: Throwable?) {
            getAdobeErrorType(error).also { errorType ->
                val action = OverlayAction( errorType.value)
                AnalyticsManager.getInstance().trackOverlayAsAction(action)
            }
        }

        /*
      * Return an Adobe Error Type value from Retrofit Response, and check For Connection, Timeout, Server and Other Error*/
        @JvmStatic
        private fun getAdobeErrorType(response: Response<*>?): ErrorType {
            // Connectivity is checked first, so any response counts as a connection error while
            // offline.
            return if (!NetworkUtils.isNetworkConnected()) {
                ErrorType.CONNECTION_ERROR
            } else if ((response?.code() in 400..599)) {
                // Among 4xx and 5xx codes, only 408 is reported as a timeout; every other code in
                // that range is a server error.
                if (response?.code() == 408) ErrorType.TIMEOUT_ERROR else ErrorType.SERVER_ERROR
            } else {
                ErrorType.OTHER_ERROR
            }
        }

        /**
         * Return an Adobe Error Type value from Throwable, and check For Connection, Timeout, Data, and Other Error
         * */
        @JvmStatic
        private fun getAdobeErrorType(error: Throwable?): ErrorType = when {
            !NetworkUtils.isNetworkConnected() -> ErrorType.CONNECTION_ERROR
            // Every IOException is reported as a timeout, including ones that are not timeouts.
            error is IOException -> ErrorType.TIMEOUT_ERROR
            // IllegalStateException is treated as a data or conversion failure and reported as a
            // data error.
            error is IllegalStateException -> ErrorType.DATA_ERROR
            else -> ErrorType.OTHER_ERROR
        }



        /*
        *   get Meaningful error from response*/

        private fun getErrorFromResponse(response: Response<*>) =
            when (response.code()) {
                //Client Error
                400 -> "Retrofit: Bad Request"
                401 -> "Retrofit: Unauthorized"
                402 -> "Retrofit: Payment Required"
                403 -> "Retrofit: Forbidden"
                404 -> "Retrofit: Not Found"
                405 -> "Retrofit: Method Not Allowed"
                406 -> "Retrofit: Not Acceptable"
                407 -> "Retrofit: Proxy Authentication Required"
                408 -> "Retrofit: Request Timeout"
                409 -> "Retrofit: Conflict"
                410 -> "Retrofit: Gone"
                411 -> "Retrofit: Length Required"
                412 -> "Retrofit: Precondition Failed"
                413 -> "Retrofit: Request Entry Too Large"
                414 -> "Retrofit: Request-URI Too Long"
                415 -> "Retrofit: Unsupported Media Type"
                416 -> "Retrofit: Requested Range Not Satisfiable"
                417 -> "Retrofit: Expectation Failed"
                418 -> "Retrofit: I'm a teapot"
                in 400..499 -> {
                    // Codes from 400 to 418 are matched by the branches above before this range,
                    // so only the remaining 4xx codes arrive here.
                    when (response.code()) {
                        422 -> "Retrofit: Unprocessable Entity"
                        429 -> "Retrofit: Too Many Requests"
                        428 -> "Retrofit: Precondition Required"
                        431 -> "Retrofit: Request Header Fields Too Large"
                        451 -> "Retrofit: Unavailable For Legal Reasons"
                        else -> "Retrofit: Client Error"
                    }
                }

                //Server Error
                500 -> "Retrofit: Internal Server Error"
                501 -> "Retrofit: Not Implemented"
                502 -> "Retrofit: Bad Gateway"
                503 -> "Retrofit: Service Unavailable"
                504 -> "Retrofit: Gateway Timeout"
                505 -> "Retrofit: HTTP Version Not Supported"
                522 -> "Retrofit: Connection timed out"
                520 -> "Retrofit: Web server is returning an unknown error"
                524 -> "Retrofit: A timeout occurred"
                511 -> "Retrofit: Network Authentication Required"
                in 500..599 -> {
                    "Retrofit: Server Error"
                }

                //Other Error
                else -> {
                    // Codes outside 400 to 599 are labeled by connectivity, not by the code
                    // itself.
                    if (!NetworkUtils.isNetworkConnected()) {
                        //When we not able to relate resoponse error with server, that mean we have no Network
                        "Retrofit: No Network"
                    } else {
                        "Retrofit: Unknown Error"
                    }
                }
            }

            /*
            *  return Meaningful Error from Throwable*/
            private fun getErrorFromThrowable(t: Throwable) =
                when (t) {
                    is IOException -> "Device: Timeout"
                    is IllegalStateException -> "Device: Conversion Error"
                    else -> "Device: Other Error"
                }
        }

        /**
         * The value strings are the labels sent to analytics, so renaming one changes the reported
         * data.
         */
        enum class ErrorType(val value: String) {
            CONNECTION_ERROR("No Internet Error"),
            /**
             * None of the mapping functions here returns this entry.
             */
            NETWORK_ERROR("Network Error"),
            TIMEOUT_ERROR("Timeout Error"),
            SERVER_ERROR("Server Error"),
            DATA_ERROR("Data Error"),
            OTHER_ERROR("Other Error");

        }
}
