/*
 * Declares the suspending operations for scanning text, creating a share code and looking up a
 * share code's info. Each one reports its outcome as a FetchResult typed to its own response.
 */
package com.obvivia.kmpozonelayer.domain.common

import com.obvivia.kmpozonelayer.domain.common.api.CreateShareCodeParams
import com.obvivia.kmpozonelayer.domain.common.api.CreateShareCodeResponse
import com.obvivia.kmpozonelayer.domain.common.api.ScanTextParams
import com.obvivia.kmpozonelayer.domain.common.api.ScanTextResponse
import com.obvivia.kmpozonelayer.domain.common.api.ShareCodeInfoResponse
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult

interface CommonService {
    suspend fun scanText(
        scanTextParams: ScanTextParams
    ): FetchResult<ScanTextResponse>

    suspend fun createShareCode(
        createShareCodeParams: CreateShareCodeParams
    ): FetchResult<CreateShareCodeResponse>

    /**
     * Looks up by the bare code string, while the other two operations take a params object.
     */
    suspend fun getShareCodeInfo(
        shareCode: String
    ): FetchResult<ShareCodeInfoResponse>
}
