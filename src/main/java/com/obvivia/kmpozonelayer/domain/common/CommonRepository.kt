/*
 * Turns each request's arguments into a parameter map inside a CommonApi object and sends it
 * through one shared DataProvider. All three public methods go through the private fetch. It
 * creates a RequestLog, runs fetchAndCast on the IO dispatcher and returns the FetchResult
 * unchanged.
 */
package com.obvivia.kmpozonelayer.domain.common

import com.obvivia.kmpozonelayer.domain.common.api.CommonApi
import com.obvivia.kmpozonelayer.domain.common.api.CreateShareCodeApi
import com.obvivia.kmpozonelayer.domain.common.api.CreateShareCodeParams
import com.obvivia.kmpozonelayer.domain.common.api.CreateShareCodeResponse
import com.obvivia.kmpozonelayer.domain.common.api.ScanTextApi
import com.obvivia.kmpozonelayer.domain.common.api.ScanTextParams
import com.obvivia.kmpozonelayer.domain.common.api.ScanTextResponse
import com.obvivia.kmpozonelayer.domain.common.api.ShareCodeInfoApi
import com.obvivia.kmpozonelayer.domain.common.api.ShareCodeInfoResponse
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import com.obvivia.kmpozonelayer.infrastructure.network.toMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Text scan and share codes; each failed call prints its request log.
 */
class CommonRepository(coroutineScope: CoroutineScope) {
    private val dataProvider = DataProvider<CommonApi>()

    suspend fun scanText(params: ScanTextParams): FetchResult<ScanTextResponse> = fetch(ScanTextApi(params.toMap()))

    suspend fun createShareCode(params: CreateShareCodeParams): FetchResult<CreateShareCodeResponse> =
        fetch(CreateShareCodeApi(params.toMap()))

    /**
     * The share code is the only parameter and is sent under the key share_code, while the other
     * two methods turn their params objects into maps with toMap.
     */
    suspend fun getShareCodeInfo(shareCode: String): FetchResult<ShareCodeInfoResponse> =
        fetch(ShareCodeInfoApi(mapOf("share_code" to shareCode)))

    /**
     * Inline and reified so the concrete response type reaches fetchAndCast, which picks its
     * serializer from T. The log is created outside withContext so it can still be printed after
     * the IO block returns.
     */
    private suspend inline fun <reified T> fetch(api: CommonApi): FetchResult<T> {
        val log = RequestLog()
        return withContext(Dispatchers.IO) { dataProvider.fetchAndCast<T>(api, log) }.also { if (it.isFailure) log.print() }
    }
}
