/*
 * Implements ConfigService by delegating to a lazily created ConfigRepository. The client
 * configuration is cached after the first successful fetch, and a maintenance error code is turned
 * into a ServerInvalidInfo notice.
 */
package com.obvivia.kmpozonelayer.domain.config

import com.obvivia.kmpozonelayer.domain.config.api.AppClientConfig
import com.obvivia.kmpozonelayer.domain.config.api.PushTokenName
import com.obvivia.kmpozonelayer.domain.config.api.ServerInvalidInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

class ConfigServiceImpl(
    layerContext: LayerContext,
    coroutineScope: CoroutineScope
): ConfigService {

    /**
     * Built on first use, so the repository is only created once a request is made.
     */
    private val configRepository by lazy { ConfigRepository(coroutineScope) }
    /**
     * Shared across calls and never cleared, so once filled it answers every later request.
     */
    private var cachedAppClientConfig: AppClientConfig? = null

    override suspend fun updatePushConfig(
        tokenName: PushTokenName,
        tokenValue: String
    ): FetchResult<EmptyModel> =
        configRepository.updatePushConfig(tokenName, tokenValue)

    override suspend fun getAppClientConfig(
        os: String?,
        appVersion: String?
    ): FetchResult<AppClientConfig> {
        // A cached value wins whatever the arguments are; e.g. a first call with appVersion "1.0"
        // fills the cache, and a later call with "2.0" gets that same config back.
        return cachedAppClientConfig?.let { cache ->
            FetchResult(ResultType.SUCCESS, cache)
        } ?: configRepository.getAppClientConfig(appVersion, os).also { result ->
            if (result.isSuccess) {
                // Only successes are cached, so a failed fetch is retried on the next call.
                cachedAppClientConfig = result.value
            }
        }
    }

    override suspend fun checkServerUsability(): ServerInvalidInfo? {
        val result = configRepository.checkServerUsability()
        // Any other error, or none at all, falls through to null, meaning the server counts as
        // usable.
        val e = result.error
        // 10009010: server is under maintenance
        if (e != null && e.errorCode == 10009010) {
            val errorMsg = e.errorMessage
            return if (errorMsg != null) {
                // The message must hold a JSON ServerInvalidInfo; decoding throws if it does not.
                Json.decodeFromString<ServerInvalidInfo>(errorMsg)
            } else {
                // Fallback maintenance notice used when the error carries no message.
                ServerInvalidInfo("服务器维护公告", "服务器维护中，敬请期待")
            }
        }
        return null
    }
}
