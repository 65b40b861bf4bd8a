/*
 * Connects the dress-up screen to the Lua/Unity avatar runtime. Selection handlers change
 * `selected`/`available` flags on the repository's tab and item objects, send dress or colour
 * commands through `LuaModule`, and post to `uiModifiedData`. `curSelectedResourceList` and
 * `curSelectedColorList` hold a snapshot of the current selection: `sendSelectedItem` resends it,
 * `resourceItemSelectModified` checks it, and `clearCurSelectedItem` empties it. Saving combines
 * the runtime's current dress list with the colours read from the local face-tab flags. `resetAll`
 * rebuilds every flag from the logged-in user's stored dress and colour data before asking Lua to
 * reload that user.
 */
package com.ll.avatar.mobile.ui.dressup

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.galnotra.avatar.unity.ext.colorList
import com.galnotra.avatar.unity.models.ChangeColor
import com.galnotra.avatar.unity.models.ChangeDress
import com.galnotra.avatar.unity.models.ChangeDressCamera
import com.galnotra.avatar.unity.models.ClothesParam
import com.galnotra.avatar.unity.models.SavedColorItem
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.component.lua.dress.DressRepository
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.dressup.entity.DressTab
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItem
import com.ll.avatar.mobile.ui.dressup.view.ColorItem
import com.ll.avatar.mobile.ui.dressup.view.DressNavigationBar
import com.ll.avatar.mobile.ui.dressup.view.PosColor
import com.ll.avatar.mobile.unity.UnityModule
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DressViewModel : ViewModel() {
    private val TAG = "DressViewModel"
    private val xLog = XLog.tag(TAG)
    /**
     * The repository is fetched once at construction, and the five LiveData properties below are
     * read from it at that time, so later mutations of their items are shared with other users of
     * the same repository.
     */
    private val dressRepository: DressRepository = LuaModule.get().dressRepository
    val dressTabData = dressRepository.dressTabData
    val faceTabData = dressRepository.faceTabData
    val dressResourceData = dressRepository.dressResourceData
    val faceResourceData = dressRepository.faceResourceData
    val resourceData = dressRepository.resourceData

    /**
     * Starts on DRESS; `switchStage` assigns with `setValue`, which LiveData only permits on the
     * main thread.
     */
    val stageData = MutableLiveData(DressNavigationBar.TabState.DRESS)
    /**
     * The job runs in `viewModelScope`, so it is cancelled when the ViewModel is cleared.
     */
    var timeOutJob: Job? = null

    fun initJob(context: Context) {
        // 10 秒超时任务
        timeOutJob = viewModelScope.launch {
            delay(10000L)
        }
    }

    //Unity请求更新服装界面数据时缓存下来当前更新
    var curSelectedResourceList = listOf<String>()
    /**
     * Recomputed from the face tabs after every colour selection, and emptied by
     * `clearCurSelectedItem`.
     */
    var curSelectedColorList = listOf<SavedColorItem>()

    //选中或取消选中资源：同 tab 内只保留当前项，套装按整体穿脱，单件穿上时取消所有套装的选中态
    fun selectResourceItem(item: ResourceItem) {
        // Keeps the state from before the click, because the loop below may overwrite
        // `item.selected` when the item belongs to the found tab.
        val selected = item.selected
        val dressTab = dressRepository.findTabByTypeId(item.typeId)
        // Every other item in the tab is cleared. The clicked item turns on if it was off; if it
        // was on, it turns off only when `avatarAllowTakeOff` is true. If no tab matches `typeId`,
        // no flag changes and the item's old state is sent as is.
        dressTab?.items?.forEach {
            if (it.id == item.id) {
                if (selected) {
                    it.selected = !(dressTab.avatarAllowTakeOff)
                } else {
                    it.selected = true
                }
            } else {
                it.selected = false
            }
        }
        // A set sends every id in `dressSet` with the set's new state as one list; a null
        // `dressSet` returns before the LiveData posts below.
        if (item.isSet()) {
            val list = item.dressSet ?: return
            LuaModule.get().changeDressList(list.map {
                ChangeDress(it, item.selected)
            })
        } else {
            // 用 tab 的 cameraAdvanceActionID 区分镜头位置
            val cameraAdvanceActionID =
                ChangeDressCamera.fromValue(dressTab?.cameraAdvanceActionID)
            LuaModule.get().changeDress(
                item.id,
                item.selected,
                item.avatarSwitchingActionID,
                cameraAdvanceActionID
            )
            // After any single piece is put on or taken off, all sets in `dressResourceData` lose
            // their selected state.
            dressResourceData.value?.filter { it.isSet() }?.apply {
                forEach {
                    it.selected = false
                }
            }
        }
        // `postValue` allows calls from any thread; observers of `showLoadingData` receive the
        // clicked item.
        uiModifiedData.postValue(true)
        showLoadingData.postValue(item)
    }

    //获取unity中包含的更新列表
    fun updateCurResourceSelectedItem(dressList: List<String>) {
        // Replaces the cached list rather than merging into it.
        curSelectedResourceList = dressList
    }

    //更新当前选中的color item
    fun selectColorItem(colorItem: ColorItem) {
        // An unknown `typeId` exits with no flag change, no command and no UI post.
        val dressTab = dressRepository.findTabByTypeId(colorItem.typeId) ?: return
        //先更新UI
        dressTab.colorItems?.forEach {
            // Matching is by `displayColor` string, so the clicked item and any item with the same
            // display colour end up selected.
            it.selected = it.displayColor == colorItem.displayColor
        }

        val cameraAdvanceActionID = ChangeDressCamera.fromValue(dressTab.cameraAdvanceActionID)

        // Transparent branch: a pos whose colour is "transparent" gets no colour of its own.
        // Instead, for the tab whose tint area lists that pos, each selected colour item's tint
        // for the pos is reapplied and marked available.
        if (colorItem.displayColor == "transparent") {
            //统一先变颜色
            colorItem.posColorList.forEach {
                if (it.color == "transparent") {
                    //如果是透明，要遍历所有选中项的锁定关联项，查到用的那个color填进去
                    val key = it.pos
                    val tab = findTabByFollowPos(key)
                    if (tab != null) {
                        tab.colorItems?.filter { it.selected }?.forEach {
                            val pos = it.tintColorList.firstOrNull { it.pos == key }
                            if (pos != null) {
                                pos.available = true
                                LuaModule.get().changeColor(key, pos.color, cameraAdvanceActionID)
                            }
                        }
                    }
                } else {
                    LuaModule.get().changeColor(it.pos, it.color, cameraAdvanceActionID)
                }
            }

            //设置 pos 对应的 TintColor 是否 available, 找不到 tab 时保持不变
            colorItem.tintColorList.forEach {
                val tab = findTabByPos(it.pos)
                if (tab != null) {
                    val changingColorModifiable = tab.colorModifiable
                    // 锁定的情况下，如果tab中的色条有被选中的情况，则不能变色
                    val alreadyOneCanChange =
                        tab.colorItems?.any { it.selected && it.displayColor != "transparent" }
                            ?: false
                    it.available = if (changingColorModifiable) {
                        !alreadyOneCanChange
                    } else {
                        true
                    }
                }
            }

            // Only tints still available are sent, in a single list call.
            val changeColorList = colorItem.tintColorList.filter { it.available }.map {
                ChangeColor(it.pos, it.color, cameraAdvanceActionID)
            }

            LuaModule.get().changeColorList(changeColorList)
        } else {
            //统一先变颜色
            colorItem.posColorList.forEach {
                val tab = findTabByFollowPos(it.pos)
                //找到正在选中的item
                val selectedColor = tab?.colorItems?.firstOrNull { it.selected }
                selectedColor?.tintColorList?.forEach { color ->
                    if (color.pos == it.pos) {
                        color.available = false
                    } else {
                        color.available = true
                    }
                }
            }

            val changeColorList =
                colorItem.posColorList.map {
                    ChangeColor(
                        it.pos,
                        it.color,
                        cameraAdvanceActionID
                    )
                }
            // Pos colours go out before the tints in tintChangeColorList, so a tint sent for the same
            // pos is applied last.
            LuaModule.get().changeColorList(changeColorList)

            //设置 pos 对应的 TintColor 是否 available
            colorItem.tintColorList.forEach {
                val tab = findTabByPos(it.pos)
                if (tab != null) {
                    val changingColorModifiable = tab.colorModifiable
                    val alreadyOneCanChange =
                        tab.colorItems?.any { it.selected && it.displayColor != "transparent" }
                            ?: false
                    it.available = if (changingColorModifiable) {
                        !alreadyOneCanChange
                    } else {
                        true
                    }
                }
            }

            val tintChangeColorList =
                colorItem.tintColorList.filter { it.available }.map {
                    ChangeColor(
                        it.pos,
                        it.color,
                        cameraAdvanceActionID
                    )
                }
            LuaModule.get().changeColorList(tintChangeColorList)
        }
        // Runs after all flags are settled, so the snapshot includes this click's tint
        // availability.
        updateCurColorSelectedItem()
        uiModifiedData.postValue(true)
    }

    private fun updateCurColorSelectedItem() {
        curSelectedColorList = getCurrentSelectedColorList()
    }

    //根据 tintColorAreaList 找到跟随色所在的 tab
    private fun findTabByFollowPos(followPos: String): DressTab? {
        // Top-level tabs are searched in list order. For a tab with sub-tabs only the sub-tabs are
        // checked, never the parent's own area list, and the first match wins. Returns null when
        // `faceTabData` has no value.
        val tabs = faceTabData.value ?: return null
        tabs.forEach {
            if (it.hasSubTabs) {
                val tab = it.subTabs?.firstOrNull {
                    it.tintColorAreaList?.contains(followPos) == true
                }
                if (tab != null) {
                    return tab
                }
            } else {
                if (it.tintColorAreaList?.contains(followPos) == true) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Same search shape as `findTabByFollowPos`, but matching `colorPosList` instead of the tint
     * area list.
     */
    private fun findTabByPos(pos: String): DressTab? {
        val tabs = faceTabData.value ?: return null
        tabs.forEach {
            if (it.hasSubTabs) {
                val tab = it.subTabs?.firstOrNull {
                    it.colorPosList?.contains(pos) == true
                }
                if (tab != null) {
                    return tab
                }
            } else {
                if (it.colorPosList?.contains(pos) == true) {
                    return it
                }
            }
        }
        return null
    }

    fun clearCurSelectedItem() {
        curSelectedResourceList = listOf()
        curSelectedColorList = listOf()
    }

    fun switchStage(stage: DressNavigationBar.TabState) {
        stageData.value = stage
    }

    /**
     * Set true by each dress or colour selection and false by `resetAll`.
     */
    var uiModifiedData = MutableLiveData(false)

    fun updateDressSelected(dressList: List<String>) {
        // Only non-set items are updated, by exact id match; set items keep their current flags.
        resourceData.value?.filter { !it.isSet() }?.forEach {
            it.selected = dressList.contains(it.id)
        }
    }

    suspend fun saveDressData(): Boolean {
        //获取Unity服装列表
        val curDressList = LuaModule.get().curDressList
        val curColorList = getCurrentSelectedColorList()
        return dressRepository.saveDressData(curDressList, curColorList)
    }

    private fun getCurrentSelectedColorList(): List<SavedColorItem> {
        val list = mutableListOf<SavedColorItem>()
        // Walks tabs in the same order as the finders: sub-tabs replace their parent, and tabs
        // without a selected colour item are skipped.
        faceTabData.value?.forEach {
            if (it.hasSubTabs) {
                it.subTabs?.forEach {
                    tabToSavedColorItem(it)?.let {
                        list.add(it)
                    }
                }
            } else {
                tabToSavedColorItem(it)?.let {
                    list.add(it)
                }
            }
        }
        return list
    }

    private fun tabToSavedColorItem(dressTab: DressTab): SavedColorItem? {
        // Only the first selected colour item counts; with none selected the tab contributes
        // nothing.
        val colorItem = dressTab.colorItems?.firstOrNull { it.selected } ?: return null
        val savedColorList = mutableListOf<String>().toMutableList()
        val posList = mutableListOf<String>().toMutableList()
        // `posList` and `savedColorList` are parallel, with entry i describing one area. Pos
        // colours come first, then available tints; for example, two pos colours and one available
        // tint give three entries in each list.
        colorItem.posColorList.forEach {
            posList.add(it.pos)
            savedColorList.add(it.color)
        }
        colorItem.tintColorList.filter { it.available }.forEach {
            posList.add(it.pos)
            savedColorList.add(it.color)
        }
        return SavedColorItem(
            colorItem.typeId,
            colorItem.displayColor,
            colorItem.displayColor2,
            posList,
            savedColorList
        )
    }

    suspend fun updateLocalUser() {
        LoginModule.get().suspendUpdateCurrentUserInfo()
        LuaModule.get().updateLocalUser()
    }

    /**
     * True when every set piece known to either resource list appears in the user's dress list.
     * For example, a set of a, b and x, with x unknown, against a user list of a, b and c filters
     * to a and b, which gives true. If no piece is known, the filtered list is empty and
     * `containsAll` returns true.
     */
    private fun userIsDressSet(resourceItem: ResourceItem): Boolean {
        if (resourceItem.isSet()) {
            val avatarDressList = LoginModule.get().currentUser?.avatarDressList ?: return false
            val dressList = resourceItem.dressSet ?: return false
            //需要用远端id过滤掉扫描的dressList中包含的不存在子项，否则会检测失败
            val filterFun: (String) -> Boolean = {
                dressResourceData.value?.any { item -> item.id == it } == true
                        || faceResourceData.value?.any { item -> item.id == it } == true
            }
            val oneClothesList = dressList.filter(filterFun).toSet().toList()
            val otherClothesList = avatarDressList.filter(filterFun).toSet().toList()
            return otherClothesList.containsAll(oneClothesList)
        }
        return false
    }

    //Lua 加载完成后预加载名称和 assetId 都不为空的服装资源
    suspend fun preloadResource(resourceItems: List<ResourceItem>) {
        // The block is registered under TAG to run once Lua reports loaded; items with an empty
        // name or assetId are dropped after mapping.
        LuaModule.get().doOnLoaded(TAG) {
            val clothesList = resourceItems.map { ClothesParam(it.name, it.assetId) }
                .filter { it.name.isNotEmpty() && it.assetId.isNotEmpty() }
            UnityModule.get().luaService
                .preloadClothesResource(clothesList)
        }
    }

    /**
     * True when either cached list is non-empty, even when its contents match the user's saved
     * state.
     */
    fun resourceItemSelectModified(): Boolean {
        val hasResource = curSelectedResourceList.isNotEmpty() ||
                curSelectedColorList.isNotEmpty()
        return hasResource
    }

    fun sendSelectedItem() {
        // Every cached id is resent as worn, with no camera argument.
        curSelectedResourceList.map {
            ChangeDress(it, true)
        }.apply {
            LuaModule.get().changeDressList(this)
        }
        val tempList = mutableListOf<ChangeColor>()
        curSelectedColorList.forEach { item ->
            item.colorPosList.forEachIndexed { index, it ->
                val color = item.colorList.getOrNull(index) ?: ""
                tempList.add(ChangeColor(it, color))
            }
        }
        // An empty colour list is not sent.
        if (tempList.isNotEmpty()) {
            LuaModule.get().changeColorList(tempList)
        }
    }

    fun resetAll() {
        // Local dress and colour flags are rebuilt from the user first, then Lua reloads the user,
        // and finally the modified flag is cleared.
        setDefaultDressSelected()
        setDefaultFaceColorSelected()
        LuaModule.get().updateLocalUser()
        uiModifiedData.postValue(false)
    }

    private fun setDefaultDressSelected() {
        // Nothing changes without a current user or a dress list; set items are then reselected by
        // `userIsDressSet`.
        LoginModule.get().currentUser?.avatarDressList?.let {
            updateDressSelected(it)
            dressResourceData.value?.filter { it.isSet() }?.forEach {
                it.selected = userIsDressSet(it)
            }
        }
    }

    private fun setDefaultFaceColorSelected() {
        LoginModule.get().currentUser?.let {
            // A colour item is selected only when both `displayColor` and `displayColor2` match by
            // `colorEqual`; tabs the user has no colour for keep their flags.
            it.colorList()?.forEach {
                val tab = dressRepository.findTabByTypeId(it.typeId)
                tab?.colorItems?.forEach { item ->
                    item.selected = SavedColorItem.colorEqual(
                        it.displayColor,
                        item.displayColor
                    ) && SavedColorItem.colorEqual(
                        it.displayColor2,
                        item.displayColor2
                    )
                }
            }
        }
    }

    /**
     * Has no initial value; `selectResourceItem` posts the clicked item to it.
     */
    var showLoadingData = MutableLiveData<ResourceItem>()
}
