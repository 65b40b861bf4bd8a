/*
 * Implements CommonService by handing each call straight to one CommonRepository. The repository's
 * FetchResult comes back unchanged, with no mapping, retry or error handling added here.
 */
package com.obvivia.kmpozonelayer.domain.common

import com.obvivia.kmpozonelayer.domain.common.api.CreateShareCodeParams
import com.obvivia.kmpozonelayer.domain.common.api.CreateShareCodeResponse
import com.obvivia.kmpozonelayer.domain.common.api.ScanTextParams
import com.obvivia.kmpozonelayer.domain.common.api.ScanTextResponse
import com.obvivia.kmpozonelayer.domain.common.api.ShareCodeInfoResponse
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult

import kotlinx.coroutines.CoroutineScope

class CommonServiceImpl(
    private val layerContext: LayerContext, private val coroutineScope: CoroutineScope
) : CommonService {
    /**
     * Built eagerly when the service is constructed, with the same scope. This is unlike the lazy
     * repository in the version-update service. One instance serves all three calls, so any state
     * it holds is shared between them.
     */
    private val commonRepository = CommonRepository(coroutineScope)

    override suspend fun scanText(scanTextParams: ScanTextParams): FetchResult<ScanTextResponse> =
        commonRepository.scanText(scanTextParams)

    override suspend fun createShareCode(
        createShareCodeParams: CreateShareCodeParams
    ): FetchResult<CreateShareCodeResponse> =
        commonRepository.createShareCode(createShareCodeParams)

    override suspend fun getShareCodeInfo(
        shareCode: String
    ): FetchResult<ShareCodeInfoResponse> = commonRepository.getShareCodeInfo(shareCode)

}
