/*
 * Builds a ConfigApi object for each call and sends it through one shared DataProvider via the
 * private fetch. That helper runs fetchAndCast on the IO dispatcher with a fresh RequestLog,
 * returns the FetchResult as is and prints the log only when the result is a failure.
 */
package com.obvivia.kmpozonelayer.domain.config

import com.obvivia.kmpozonelayer.domain.config.api.AppClientConfig
import com.obvivia.kmpozonelayer.domain.config.api.ConfigApi
import com.obvivia.kmpozonelayer.domain.config.api.PushTokenName
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Client config (sent with the os and app version headers), push token and the server check.
 */
class ConfigRepository(coroutineScope: CoroutineScope) {
    private val dataProvider = DataProvider<ConfigApi>()

    /**
     * Only non-null arguments become headers: with os set and appVersion null the map holds just
     * os, and with both null an empty map is sent.
     */
    suspend fun getAppClientConfig(appVersion: String?, os: String?): FetchResult<AppClientConfig> =
        fetch(ConfigApi.AppClientConfigApi(headers = buildMap {
            os?.let { put("os", it) }
            appVersion?.let { put("app_version", it) }
        }))

    /**
     * The token is sent under token, and the name as tokenName's value under token_name.
     */
    suspend fun updatePushConfig(tokenName: PushTokenName, tokenValue: String): FetchResult<EmptyModel> =
        fetch(ConfigApi.PushConfigApi(mapOf("token_name" to tokenName.value, "token" to tokenValue)))

    suspend fun checkServerUsability(): FetchResult<EmptyModel> = fetch(ConfigApi.CheckServerUsabilityApi())

    private suspend inline fun <reified T> fetch(api: ConfigApi): FetchResult<T> {
        val log = RequestLog()
        return withContext(Dispatchers.IO) { dataProvider.fetchAndCast<T>(api, log) }.also { if (it.isFailure) log.print() }
    }
}
