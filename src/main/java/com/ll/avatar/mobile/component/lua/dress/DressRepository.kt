/*
 * Defines the data source for the dress-up screen. It exposes dress, face and combined resource
 * lists and their tabs as read-only LiveData. It also sends a preload set, saves dress IDs with
 * saved colours and reports success as a Boolean.
 */
package com.ll.avatar.mobile.component.lua.dress

import androidx.lifecycle.LiveData
import com.galnotra.avatar.unity.models.SavedColorItem
import com.ll.avatar.mobile.ui.dressup.entity.DressTab
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItem
import com.ll.avatar.mobile.unity.PredownloadManager

interface DressRepository {

    val dressResourceData: LiveData<List<ResourceItem>>

    val dressTabData: LiveData<List<DressTab>>

    val faceTabData: LiveData<List<DressTab>>

    val faceResourceData: LiveData<List<ResourceItem>>

    val resourceData: LiveData<List<ResourceItem>>

    /**
     * 发送预加载服装ID
     */
    fun sendPreloadDressSet()

    /**
     * 保存数据
     */
    suspend fun saveDressData(dressList: List<String>, colorList: List<SavedColorItem>): Boolean

    /**
     * Returns null when no tab matches typeId, so callers must handle a missing tab.
     */
    fun findTabByTypeId(typeId: String): DressTab?

    fun clean()

    fun initialize()

    /**
     * Brings the hub map's package up to date through the pre-download, and returns its result.
     */
    suspend fun checkSmapResourceState(): PredownloadManager.DownloadResult
}
