/*
 * Asks the server where a game's package can be fetched and decodes the answer into
 * DownloadAssetResponse. It uses the same steps as the other repositories, written out inline: a
 * fresh RequestLog, fetchAndCast on the IO dispatcher, and the log printed only on failure.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload

import com.obvivia.kmpozonelayer.domain.gameDownload.api.AssetPlatform
import com.obvivia.kmpozonelayer.domain.gameDownload.api.DownloadAssetApi
import com.obvivia.kmpozonelayer.domain.gameDownload.api.DownloadAssetResponse
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Where a game's package can be downloaded (CDN hosts and cached package entries).
 */
class GameDownloadRepository(coroutineScope: CoroutineScope) {
    private val dataProvider = DataProvider<DownloadAssetApi>()

    suspend fun fetchGameAssetInfo(gameID: String, gameVersion: String, useCache: Boolean, clientVersion: String): FetchResult<DownloadAssetResponse> {
        // platform is fixed to the value of AssetPlatform.PLATFORM_ANDROID, so the caller cannot
        // choose it; useCache travels as a Boolean.
        val api = DownloadAssetApi.DownloadAssetInfo(mapOf(
            "game_id" to gameID, "game_version" to gameVersion, "use_cache" to useCache,
            "client_version" to clientVersion, "platform" to AssetPlatform.PLATFORM_ANDROID.value
        ))
        val log = RequestLog()
        return withContext(Dispatchers.IO) { dataProvider.fetchAndCast<DownloadAssetResponse>(api, log) }.also { if (it.isFailure) log.print() }
    }
}
