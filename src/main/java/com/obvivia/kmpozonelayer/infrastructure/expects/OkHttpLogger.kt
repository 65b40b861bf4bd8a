/*
 * Routes OkHttp's logging interceptor output into KotLog at info level under the tag "OkHttp".
 */
package com.obvivia.kmpozonelayer.infrastructure.expects

import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        KotLog.i("OkHttp", message)
    }
}
