/*
 * Lazily creates and keeps one Request instance and one OkHttpClient for the whole process. The
 * client reports calls through a Sentry interceptor and pings HTTP/2 and web socket connections
 * every 10 seconds.
 */
package com.ll.avatar.mobile.request

import io.sentry.android.okhttp.SentryOkHttpInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class Request {
    companion object {
        val TAG: String = "Request"
        private var instance: Request? = null
        private var okHttpClient: OkHttpClient? = null

        @Synchronized
        fun get(): Request {
            if (instance == null) {
                instance = Request()
            }
            return instance!!
        }

        @Synchronized
        fun getHttpClient(): OkHttpClient {
            if (okHttpClient == null) {
                okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(SentryOkHttpInterceptor())
                    .pingInterval(10000, TimeUnit.MILLISECONDS).build()
            }
            return okHttpClient!!
        }

        val httpClient: OkHttpClient
            /**
             * Property form of getHttpClient(). The JvmName keeps its JVM getter from clashing
             * with that method's signature.
             */
            @JvmName("httpClientValue") get() = getHttpClient()
    }

}
