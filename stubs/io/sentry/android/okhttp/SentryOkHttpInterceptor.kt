// Stand-in for sentry-android-okhttp's SentryOkHttpInterceptor (not served here): error reporting is
// not rebuilt, so each request passes straight through.
package io.sentry.android.okhttp

import okhttp3.Interceptor
import okhttp3.Response

class SentryOkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
