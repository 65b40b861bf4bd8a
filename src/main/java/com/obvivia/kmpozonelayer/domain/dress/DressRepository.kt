/*
 * Pages through dress tabs, resources and sets. Each call packs its offset, limit and filters into
 * a parameter map inside a DressApi object. The private fetch sends that map through one shared
 * DataProvider on the IO dispatcher, returns the decoded FetchResult and prints the RequestLog
 * only on failure.
 */
package com.obvivia.kmpozonelayer.domain.dress

import com.obvivia.kmpozonelayer.domain.dress.api.DressApi
import com.obvivia.kmpozonelayer.domain.dress.api.DressSetListResponse
import com.obvivia.kmpozonelayer.domain.dress.api.ResourceListResponse
import com.obvivia.kmpozonelayer.domain.dress.api.TabListResponse
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dress tabs, resources and sets, paged by offset and limit.
 */
class DressRepository(coroutineScope: CoroutineScope) {
    private val dataProvider = DataProvider<DressApi>()

    suspend fun fetchTabList(offset: Int, limit: Int, parentClassifyId: String): FetchResult<TabListResponse> =
        fetch(DressApi.TabListApi(mapOf("offset" to offset, "limit" to limit, "parent_classify_id" to parentClassifyId)))

    /**
     * sub_type_list stays a List in the map; if this api is sent as GET, applyAPIConfig repeats
     * the key once per element, so a list of a and b becomes sub_type_list=a&sub_type_list=b.
     */
    suspend fun fetchResourceList(offset: Int, limit: Int, subTypeList: List<String>, minVersion: Int, maxVersion: Int): FetchResult<ResourceListResponse> =
        fetch(DressApi.ResourceListApi(mapOf("offset" to offset, "limit" to limit, "sub_type_list" to subTypeList, "min_version" to minVersion, "max_version" to maxVersion)))

    /**
     * The map mixes Int, Boolean and String values; how they are written depends on the api's
     * method in applyAPIConfig, as query parameters for GET or a JSON body for POST.
     */
    suspend fun fetchDressSetList(offset: Int, limit: Int, kind: Int, minVersion: Int, maxVersion: Int, userVisible: Boolean): FetchResult<DressSetListResponse> =
        fetch(DressApi.DressSetListApi(mapOf("offset" to offset, "limit" to limit, "kind" to kind, "min_version" to minVersion, "max_version" to maxVersion, "user_visible" to userVisible)))

    private suspend inline fun <reified T> fetch(api: DressApi): FetchResult<T> {
        val log = RequestLog()
        return withContext(Dispatchers.IO) { dataProvider.fetchAndCast<T>(api, log) }.also { if (it.isFailure) log.print() }
    }
}
