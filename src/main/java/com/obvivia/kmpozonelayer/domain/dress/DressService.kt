/*
 * Declares the suspend operations that load dress data (tab lists, resource lists and dress-set
 * lists), each returning its response wrapped in FetchResult. The last two operations take only a
 * version range and leave paging, kind and visibility to the implementation.
 */
package com.obvivia.kmpozonelayer.domain.dress

import com.obvivia.kmpozonelayer.domain.dress.api.DressSetListResponse
import com.obvivia.kmpozonelayer.domain.dress.api.ResourceListResponse
import com.obvivia.kmpozonelayer.domain.dress.api.TabListResponse
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult

interface DressService {
    /**
     * By default this asks for the first 99 tabs with an empty parentClassifyId.
     */
    suspend fun fetchTabList(
        offset: Int = 0,
        limit: Int = 99,
        parentClassifyId: String = "",
    ): FetchResult<TabListResponse>

    /**
     * subTypeList and the version range have no defaults, so every caller must supply them.
     */
    suspend fun fetchResourceList(
        offset: Int = 0,
        limit: Int = 999,
        subTypeList: List<String>,
        minVersion: Int,
        maxVersion: Int,
    ): FetchResult<ResourceListResponse>

    /**
     * userVisible defaults to true, while kind must always be given.
     */
    suspend fun fetchDressSetList(
        offset: Int = 0,
        limit: Int = 999,
        kind: Int,
        minVersion: Int,
        maxVersion: Int,
        userVisible: Boolean = true,
    ): FetchResult<DressSetListResponse>

    suspend fun fetchCreateRoleSetList(
        minVersion: Int,
        maxVersion: Int,
    ): FetchResult<DressSetListResponse>

    suspend fun fetchPreloadList(
        minVersion: Int,
        maxVersion: Int,
    ): FetchResult<DressSetListResponse>
}
