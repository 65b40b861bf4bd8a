/*
 * Describes the game asset download request as a DataApi that callers build with their own query
 * parameters.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

sealed interface DownloadAssetApi: DataApi {
    /**
     * Only params must be given; method defaults to GET and urlPath to /download_asset/game.
     */
    class DownloadAssetInfo(
        override val params: Map<String,Any>,
        override val method: RequestMethod = RequestMethod.GET,
        override val urlPath: String = "/download_asset/game"
    ): DownloadAssetApi
}
