/*
 * Loads the dress-up menu and its resources from OzoneLayer's dress service and publishes them as
 * LiveData, split into dress and face lists. initialize() runs three fetches in one coroutine:
 * tabs, then resources, then dress sets. Each step builds on the shared mutable tabs and resources
 * lists left by the step before it. Once the fetches finish, every tab gets its SubUIModel rows
 * before anything is posted. The requesting and dataLoaded flags stop overlapping or repeated
 * loads until clean() resets them. The class also saves chosen dress ids and colors to the user
 * profile, asks the Unity Lua service to preload a dress set, and waits on a map predownload.
 */
package com.ll.avatar.mobile.component.lua.dress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.galnotra.avatar.unity.models.ClothesParam
import com.galnotra.avatar.unity.models.SavedColorItem
import com.galnotra.avatar.unity.models.SavedColorListKV
import com.obvivia.kmpozonelayer.domain.dress.api.DressSetListResponse
import com.obvivia.kmpozonelayer.domain.dress.api.ResourceListResponse
import com.obvivia.kmpozonelayer.domain.dress.api.TabListResponse
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.api.Avatar
import com.obvivia.kmpozonelayer.domain.user.api.Depict
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserInfoParams
import com.ll.avatar.mobile.ui.dressup.entity.ColorPanel
import com.ll.avatar.mobile.ui.dressup.entity.DressTab
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItem
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItemType
import com.ll.avatar.mobile.ui.dressup.entity.SubUIModel
import com.ll.avatar.mobile.unity.PredownloadManager
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.model.LocalMapId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DressRepoImpl(private val coroutineScope: CoroutineScope) : DressRepository {

    /**
     * Set while a load coroutine is running, and cleared in its finally block, so a failed load
     * can be retried by the next initialize().
     */
    private var requesting = false
    /**
     * Becomes true only after a full load that produced at least one tab of kind 0; an exception
     * leaves it false.
     */
    private var dataLoaded = false

    private val TAG = "DressRepoImpl"
    private val xLog = XLog.tag(TAG)

    private val mutableDressTabData = MutableLiveData<List<DressTab>>()
    private val mutableFaceTabData = MutableLiveData<List<DressTab>>()
    private val mutableDressResourceData = MutableLiveData<List<ResourceItem>>()
    private val mutableFaceResourceData = MutableLiveData<List<ResourceItem>>()
    private val mutableResourceData = MutableLiveData<List<ResourceItem>>()

    /**
     * Both version bounds are passed unchanged to the resource, dress-set and preload requests.
     */
    private val minAvatarSysVersion = 3 // 最小 avatar 系统版本
    private val targetAvatarSysVersion = 3 // 目标 avatar 系统版本

    /**
     * Reassigned wholesale by fetchMenuDataV2, then mutated in place (subTabs, items, subUIModels)
     * by the later steps.
     */
    private var tabs: MutableList<DressTab> = mutableListOf()
    private var resources: MutableList<ResourceItem> = mutableListOf()

    /**
     * Starts the download, then suspends until completionFlow emits a non-null result whose id
     * matches the hub. Results for other ids are skipped, so this only returns once that map's
     * download completes.
     */
    override suspend fun checkSmapResourceState(): PredownloadManager.DownloadResult {
        val hub = LocalMapId.ThreeDHub.value
        PredownloadManager.instance.startDownloadGame(hub, null)
        return PredownloadManager.instance.completionFlow.filterNotNull().first { it.id == hub }
    }

    override fun initialize() {
        xLog.d("initialize")
        if (requesting) {
            return
        }
        // 如果数据已经有了，就不再重复拉取
        if (dataLoaded) {
            return
        }
        requesting = true
        xLog.d("fetchData")
        // The order matters: resources are requested by the tab ids built in step one, and dress
        // sets are appended to the resources list, which step two reassigns. Running the dress-set
        // step earlier would lose its items.
        coroutineScope.launch {
            try {
                fetchMenuDataV2() // 获取菜单数据（换装 Tabs 和 脸型 Tabs）
                fetchResourceDataV2() // 获取换装资源数据
                fetchDressSetDataV2() // 获取套装数据，并添加到 resources 中

                convertDressFaceTabData()

                // Tabs of kind 0 feed the dress panel and kind 1 the face panel; a tab of any
                // other kind appears in neither list.
                mutableDressTabData.postValue(tabs.filter { it.kind == 0 })
                mutableFaceTabData.postValue(tabs.filter { it.kind == 1 })
                // Dress sets go to the dress list along with regular dress items; the unfiltered
                // list is posted separately below.
                mutableDressResourceData.postValue(resources.filter { it.type == ResourceItemType.Dress || it.type == ResourceItemType.DressSet })
                mutableFaceResourceData.postValue(resources.filter { it.type == ResourceItemType.Face })
                mutableResourceData.postValue(resources)
                dataLoaded = tabs.any { it.kind == 0 }
                requesting = false
                xLog.d("initialize finished")
            } catch (e: Exception) {
                xLog.e(e)
            } finally {
                requesting = false
            }
        }
    }

    /**
     * Also posts empty lists so observers drop stale tabs and items.
     */
    override fun clean() {
        xLog.d("clean")
        requesting = false
        dataLoaded = false
        tabs.clear()
        resources.clear()
        // Resetting the loaded flag lets the next initialize() pass its already-loaded check.
        mutableDressTabData.postValue(listOf())
        mutableFaceTabData.postValue(listOf())
        mutableDressResourceData.postValue(listOf())
        mutableFaceResourceData.postValue(listOf())
        mutableResourceData.postValue(listOf())
    }

    /**
     * A response without a classify list leaves the previous tabs in place; the dress_set tab is
     * still prepended and the error only logged. For example, entries A(parent ""), B(parent "A")
     * and C(parent "") yield [dress_set, A, C], where A.subTabs is [B] and C.subTabs is an empty
     * list.
     */
    private suspend fun fetchMenuDataV2() {
        val result = OzoneLayer.dressService.fetchTabList()
        val tabsResponse: TabListResponse? = result.value
        // 获取一级 Tabs
        tabsResponse?.avatar_classify_list?.let { subTabList ->
            tabs = subTabList.filter { it.parent_id.isEmpty() }.map { DressTab(it) }.toMutableList()
        }
        // 填充每个一级 Tab 的 子 Tabs
        for (tab in tabs) {
            // Null only when the response or its list is null; a top-level tab without children
            // gets an empty list.
            val subTabList: List<DressTab>? =
                tabsResponse?.avatar_classify_list
                    ?.filter { it.parent_id == tab.id }
                    ?.map { DressTab(it) } // 构建 DressTab
            tab.subTabs = subTabList
        }

        // 添加【套装】Tab
        tabs =
            buildList {
                // Placed first because fetchDressSetDataV2 writes its items into
                // tabs.firstOrNull().
                add(
                    DressTab(
                        "dress_set",
                        "dress",
                        "造型",
                        0,
                    ),
                )
                addAll(tabs)
            }.toMutableList()

        if (result.error != null) {
            xLog.e(result.error)
        }
    }

    /**
     * Collects leaf ids: a tab without sub tabs contributes its own id, and a tab with sub tabs
     * contributes only its children's ids. With no ids, nothing is requested and resources keep
     * their previous value.
     */
    private suspend fun fetchResourceDataV2() {
        // 构建 APIV2 subTypeArray
        val subTypeArray = mutableListOf<String>()

        for (item in tabs) {
            if (!item.hasSubTabs) {
                val typeId = item.id
                subTypeArray.add(typeId)
            } else {
                item.subTabs?.forEach { subTab ->
                    val typeId = subTab.id
                    subTypeArray.add(typeId)
                }
            }
        }
        if (subTypeArray.isEmpty()) {
            xLog.e("subTypeArray isEmpty")
            return
        }
        xLog.d("subTypeArray: $subTypeArray")
        val result = OzoneLayer.dressService.fetchResourceList(
            0,
            999,
            subTypeArray,
            minAvatarSysVersion,
            targetAvatarSysVersion,
        )
        val resourceListResponse: ResourceListResponse? = result.value
        // 填充 resources
        resources =
            resourceListResponse?.avatar_list?.map {
                // 查找资源对应的 Tab
                val curTab = findTabByTypeId(it.subtype)

                // 确定 ResourceItem type，根据 tab 确定资源的类型: 服饰(Dress)、面部(Face) 或者 套装(DressSet)
                val curResourceItemType = curTab?.resourceItemType ?: ResourceItemType.Dress

                // 获取资源对应的换装动作
                val avatarSwitchingActionID = curTab?.avatarSwitchingActionID.orEmpty()

                // 构建 ResourceItem
                ResourceItem(it).apply {
                    type = curResourceItemType
                    this.avatarSwitchingActionID = avatarSwitchingActionID
                }
            }?.toMutableList() ?: mutableListOf()

        // 填充每个一级 Tab 的 items
        updateTabItems(resources)
    }

    // 填充每个一级 Tab 的 items
    private fun updateTabItems(allDressItems: List<ResourceItem>) {
        // Items are matched by typeId against leaf tabs only, mirroring how subTypeArray was
        // built.
        for (tab in tabs) {
            if (tab.hasSubTabs) { // 处理具体的二级 tabs
                tab.subTabs?.forEach { subTab ->
                    subTab.items = allDressItems.filter { it.typeId == subTab.id }
                }
            } else { // 没有子 tabs，展示的是自己的 items
                tab.items = allDressItems.filter { it.typeId == tab.id }
            }
        }
    }

    /**
     * A null response sets the first tab's items to null and adds nothing to resources.
     */
    private suspend fun fetchDressSetDataV2() {
        val result = OzoneLayer.dressService.fetchDressSetList(
            0,
            99,
            0,
            minAvatarSysVersion,
            targetAvatarSysVersion,
            true,
        )
        val dressSetListResponse: DressSetListResponse? = result.value
        // Tabs 中的第一个对应的是 id == "dress_set" 的套装列表
        // 把套装列表填充到 Tab
        val dressSetResourceItems = dressSetListResponse?.let { rsp ->
            rsp.avatar_classify_list?.map { ResourceItem(it) }
        }
        // tab 分类为 套装 的 items
        tabs.firstOrNull()?.items = dressSetResourceItems
        // 将 套装 添加到 资源 中
        dressSetResourceItems?.let {
            // Appends after fetchResourceDataV2 has rebuilt resources, so dress sets sit at the
            // end of the list.
            resources.addAll(dressSetResourceItems)
        }
    }

    private fun convertDressFaceTabData() {
        convertToSubUIModel(tabs)
    }

    /**
     * Builds each tab's display rows. A tab without sub tabs gets an optional color panel followed
     * by an optional resource list. A tab with sub tabs gets, for each child, a title, its panel
     * and its list. The title is added only when that child has something to show. A tab with
     * nothing to show ends up with an empty row list.
     */
    private fun convertToSubUIModel(dressTabs: List<DressTab>) {
        for (tab in dressTabs) {
            val subUIModels = mutableListOf<SubUIModel>()
            if (!tab.hasSubTabs) {
                // 显示 color panel
                val showColor = tab.colorModifiable && !tab.colorItems.isNullOrEmpty()
                if (showColor) {
                    subUIModels.add(
                        SubUIModel.dataWithColorPanel(ColorPanel(tab.colorPanelKind, tab.colorItems)),
                    )
                }
                val resources = tab.items
                // 是否显示资源列表
                if (!resources.isNullOrEmpty()) {
                    subUIModels.add(SubUIModel.dataWithResources(resources))
                }
            } else {
                tab.subTabs?.forEach { subTab ->
                    // 显示 color panel
                    val showColor = subTab.colorModifiable && !subTab.colorItems.isNullOrEmpty()
                    // 是否显示资源列表
                    val items = subTab.items
                    val showResources = !items.isNullOrEmpty()
                    if (showColor || showResources) {
                        subUIModels.add(SubUIModel.dataWithTitle(subTab.name))
                    }
                    if (showColor) {
                        subUIModels.add(
                            SubUIModel.dataWithColorPanel(ColorPanel(subTab.colorPanelKind, subTab.colorItems)),
                        )
                    }
                    // The null check is redundant with showResources but lets items smart-cast to
                    // non-null.
                    if (showResources && items != null) {
                        subUIModels.add(SubUIModel.dataWithResources(items))
                    }
                }
            }
            tab.subUIModels = subUIModels
        }
    }

    /**
     * Only leaf tabs can match: a tab that has sub tabs is never returned itself. The first match
     * in tab order wins, and the return inside the inline forEach exits the whole function.
     */
    override fun findTabByTypeId(typeId: String): DressTab? {
        tabs.forEach {
            if (!it.hasSubTabs) {
                if (it.id == typeId) {
                    return it
                }
            } else {
                it.subTabs?.forEach { subTab ->
                    if (subTab.id == typeId) {
                        return subTab
                    }
                }
            }
        }
        return null
    }

    override val dressTabData: LiveData<List<DressTab>>
        get() = mutableDressTabData

    override val faceTabData: LiveData<List<DressTab>>
        get() = mutableFaceTabData

    override val dressResourceData: LiveData<List<ResourceItem>>
        get() = mutableDressResourceData

    override val faceResourceData: LiveData<List<ResourceItem>>
        get() = mutableFaceResourceData

    override val resourceData: LiveData<List<ResourceItem>>
        get() = mutableResourceData

    override suspend fun saveDressData(
        dressList: List<String>,
        colorList: List<SavedColorItem>,
    ): Boolean {
        // 保存信息
        // 注意：需要保存上次使用的配色
        val colorListKV =
            SavedColorListKV(
                3,
                colorList,
            )
        // The color list is serialized with Gson and sent as a Depict named "faceList", alongside
        // the dress ids.
        val content = Gson().toJson(colorListKV)
        val faceListDepict = Depict("faceList", content)
        // 发送请求
        val result =
            OzoneLayer.userService.updateUserInfo(
                UpdateUserInfoParams(
                    avatar =
                        Avatar(
                            listOf(faceListDepict),
                            dressList,
                        ),
                ),
            )
        // Failures are logged and reported as false rather than thrown.
        if (!result.isSuccess()) {
            xLog.e("saveDressDataV2: ${result.error}")
            return false
        }
        return true
    }

    /**
     * 获取预加载套装的 dress id 列表，失败时返回 null
     */
    private suspend fun fetchPreloadDressSet(): List<String>? {
        val preloadRsp = OzoneLayer.dressService.fetchPreloadList(
            minAvatarSysVersion,
            targetAvatarSysVersion,
        )
        // Only the first classify entry's dress_id_list is used; a failed request, a null value or
        // an empty list all give null.
        return if (preloadRsp.isSuccess()) {
            preloadRsp.value?.let { rsp ->
                rsp.avatar_classify_list?.firstOrNull()?.dress_id_list
            }
        } else {
            xLog.e("fetchPreloadDressSetV2 error: ${preloadRsp.error}")
            null
        }
    }

    /**
     * Runs detached in coroutineScope, so the caller gets no result. Nothing is sent to Unity when
     * the fetch fails or returns no ids.
     */
    override fun sendPreloadDressSet() {
        coroutineScope.launch {
            val dressSet = fetchPreloadDressSet()
            val clothesParams = dressSet?.map { ClothesParam(it, "") }
            if (!clothesParams.isNullOrEmpty()) {
                UnityModule.get().luaService.preloadClothesResource(clothesParams)
            }
        }
    }
}
