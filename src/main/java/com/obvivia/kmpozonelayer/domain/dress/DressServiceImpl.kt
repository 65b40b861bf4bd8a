/*
 * Implements DressService by handing every call to a DressRepository built with the given
 * coroutine scope. The three paged fetches pass their arguments through unchanged. The two
 * version-range fetches each request one page of up to 999 sets with userVisible false and a fixed
 * kind. They then filter the returned set list by name and set total_count to the filtered size,
 * keeping the rest of the FetchResult as returned.
 */
package com.obvivia.kmpozonelayer.domain.dress

import com.obvivia.kmpozonelayer.domain.dress.api.DressSetListResponse
import com.obvivia.kmpozonelayer.domain.dress.api.ResourceListResponse
import com.obvivia.kmpozonelayer.domain.dress.api.TabListResponse
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.CoroutineScope

class DressServiceImpl(
    layerContext: LayerContext,
    coroutineScope: CoroutineScope
) : DressService {
    /**
     * Because this is lazy, no repository exists until the first fetch, and every later call
     * reuses that same instance.
     */
    private val dressRepository by lazy { DressRepository(coroutineScope) }

    override suspend fun fetchTabList(
        offset: Int,
        limit: Int,
        parentClassifyId: String
    ): FetchResult<TabListResponse> =
        dressRepository.fetchTabList(offset, limit, parentClassifyId)

    override suspend fun fetchResourceList(
        offset: Int,
        limit: Int,
        subTypeList: List<String>,
        minVersion: Int,
        maxVersion: Int
    ): FetchResult<ResourceListResponse> =
        dressRepository.fetchResourceList(offset, limit, subTypeList, minVersion, maxVersion)

    override suspend fun fetchDressSetList(
        offset: Int,
        limit: Int,
        kind: Int,
        minVersion: Int,
        maxVersion: Int,
        userVisible: Boolean
    ): FetchResult<DressSetListResponse> =
        dressRepository.fetchDressSetList(offset, limit, kind, minVersion, maxVersion, userVisible)

    override suspend fun fetchCreateRoleSetList(
        minVersion: Int,
        maxVersion: Int
    ): FetchResult<DressSetListResponse> {
        // Kind 1 and userVisible false are fixed here, so callers choose only the version range.
        val response = dressRepository.fetchDressSetList(
            offset = 0,
            limit = 999,
            kind = 1,
            minVersion = minVersion,
            maxVersion = maxVersion,
            userVisible = false
        )
        // Keep only the sets whose name starts with "创角"
        val filteredClassifyList =
            response.value?.avatar_classify_list?.filter { it.name.startsWith("创角") } ?: emptyList()
        // When value is null it stays null. Otherwise total_count is overwritten with the filtered
        // size: for example, 5 returned sets with 2 names starting "创角" give total_count 2.
        return response.copy(
            value = response.value?.copy(
                total_count = filteredClassifyList.size,
                avatar_classify_list = filteredClassifyList
            )
        )
    }

    override suspend fun fetchPreloadList(
        minVersion: Int,
        maxVersion: Int
    ): FetchResult<DressSetListResponse> {
        // Kind 0 is used here, unlike the role-set fetch above, which uses kind 1.
        val response = dressRepository.fetchDressSetList(
            offset = 0,
            limit = 999,
            kind = 0,
            minVersion = minVersion,
            maxVersion = maxVersion,
            userVisible = false
        )
        // Keep only the first set named "预下载套装", if any
        val filteredClassifyList =
            listOfNotNull(response.value?.avatar_classify_list?.firstOrNull { it.name == "预下载套装" })
        // At most one set survives the filter, so total_count ends up as 0 or 1 whenever value is
        // present.
        return response.copy(
            value = response.value?.copy(
                total_count = filteredClassifyList.size,
                avatar_classify_list = filteredClassifyList
            )
        )
    }

}
