/*
 * Declares the configuration operations: registering a push token, fetching the client
 * configuration, and checking server usability. The first two wrap their outcome in FetchResult,
 * while the third returns a plain nullable value.
 */
package com.obvivia.kmpozonelayer.domain.config

import com.obvivia.kmpozonelayer.domain.config.api.AppClientConfig
import com.obvivia.kmpozonelayer.domain.config.api.PushTokenName
import com.obvivia.kmpozonelayer.domain.config.api.ServerInvalidInfo
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult

interface ConfigService {

    suspend fun updatePushConfig(
        tokenName: PushTokenName,
        tokenValue: String
    ): FetchResult<EmptyModel>

    /**
     * Both filters default to null, so callers may omit either one.
     */
    suspend fun getAppClientConfig(
        os: String? = null,
        appVersion: String? = null
    ): FetchResult<AppClientConfig>

    /**
     * Returns null when the server is usable, otherwise the notice describing why it is not.
     */
    suspend fun checkServerUsability(): ServerInvalidInfo?
}
