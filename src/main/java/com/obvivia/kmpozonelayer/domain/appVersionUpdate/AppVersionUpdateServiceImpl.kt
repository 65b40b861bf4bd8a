/*
 * Answers a version-update check by fetching the app client config and narrowing a successful
 * result to its update info. A failure passes its error through unchanged.
 */
package com.obvivia.kmpozonelayer.domain.appVersionUpdate

import com.obvivia.kmpozonelayer.domain.config.ConfigRepository
import com.obvivia.kmpozonelayer.domain.config.api.VersionUpdateInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType

import kotlinx.coroutines.CoroutineScope

class AppVersionUpdateServiceImpl(
    val layerContext: LayerContext, val coroutineScope: CoroutineScope
) : AppVersionUpdateService {
    /**
     * Built on first use, with the scope given to the constructor.
     */
    private val configRepository by lazy { ConfigRepository(coroutineScope) }

    /**
     * The repository takes appVersion before os, the reverse of this method's parameter order.
     */
    override suspend fun checkVersionUpdate(
        os: String?, appVersion: String?
    ): FetchResult<VersionUpdateInfo> =
        with(configRepository.getAppClientConfig(appVersion, os)) {
            when (this.type) {
                // A success whose config value is null still reports SUCCESS, with a null value.
                ResultType.SUCCESS -> {
                    FetchResult(
                        type = ResultType.SUCCESS, value = this.value?.update, error = null
                    )
                }

                // The value is dropped because the result now carries VersionUpdateInfo, not the
                // config.
                ResultType.FAILURE -> {
                    FetchResult(
                        type = ResultType.FAILURE, value = null, error = this.error
                    )
                }
            }
        }
}
