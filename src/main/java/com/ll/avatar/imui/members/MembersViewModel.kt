/*
 * Builds the member-picker lists (friends, members to add to a group, a group's members, members
 * to remove) from the friend service and group repository, and publishes them through LiveData.
 * actionType decides which of those lists the liveData getter returns, and every selection helper
 * works on that list. Selections are kept in previewLiveData, and groupSize together with the
 * preview count drives the 100-member overflow flags. createConversation, groupAddMember and
 * groupRemoveMember all read previewLiveData. Group member lists are cached in MMKV as JSON per
 * group, so a stale list can be shown before the fresh one. Set actionType before loading data or
 * calling selectMember, because the helpers read whichever list it selects.
 */
package com.ll.avatar.imui.members

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.imui.utils.SortUtils
import com.ll.avatar.imui.utils.sortMembers
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.utils.LocaleHelper
import com.ll.avatar.mobile.utils.localizedName
import com.ll.avatar.mobile.utils.shareName
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.model.LIMConvType
import com.tencent.mmkv.MMKV
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class MembersViewModel : ViewModel() {
    private val TAG = MembersViewModel::class.java.simpleName
    val friendsLiveData = MutableLiveData<List<MembersUIModel>>()
    /**
     * These three lists are private and reached only through the liveData getter, so that getter
     * and the value of actionType are the only way to read or update them.
     */
    private val addGroupMemberLiveData = MutableLiveData<List<MembersUIModel>>()
    private val groupMembersLiveData = MutableLiveData<List<MembersUIModel>>()
    private val removeGroupMembersLiveData = MutableLiveData<List<MembersUIModel>>()
    val previewLiveData = MutableLiveData<List<MembersUIModel>>()

    @Deprecated("暂时弃用黑名单")
    val blackLiveData = MutableLiveData<List<MembersUIModel>>()
    val lettersLiveData = MutableLiveData<Array<String>>()
    /**
     * Set by fetchFriendsData when the preset user appears in the friend list. createConversation
     * inserts it at index 0, because that row is checked without ever going into previewLiveData.
     */
    private var includedUser: MembersUIModel? = null

    /**
     * Added to the preview count to test the 100 limit. For example, groupSize 97 plus 3 previewed
     * rows gives 100, so every enabled unchecked row gets overflowEnable = false.
     */
    var groupSize = 0
    /**
     * Keys the liveData getter. Unknown values fall back to friendsLiveData.
     */
    var actionType = "ADD_MEMBER"

    /**
     * collectLatest keeps this coroutine running, so every new friend-list emission rebuilds and
     * reposts the list and the letters. includedUser is cleared only once, before collection
     * starts.
     */
    fun fetchFriendsData(includedUserID: String) {
        includedUser = null
        viewModelScope.launch(Dispatchers.IO) {
            OzoneLayer.friendService.getFriendListFlow().collectLatest { friends ->

                //回到主线程更新
                val letters = mutableSetOf<String>()
                // Drops the logged-in user, so the list never offers a conversation with oneself.
                val list = friends.filter { friend ->
                    !LoginModule.get().isMeByUserId(friend.user_id)
                }.map {
                    // Alias, then name, then the default string; an empty string counts as
                    // missing. For example, alias "" and name "Li" give "Li".
                    var showName = (it.alias ?: "").ifEmpty { it.name ?: "" }.ifEmpty {
                        StringUtils.getString(R.string.common_default_name)
                    }
                    MembersUIModel(
                        userId = it.user_id,
                        numberId = it.lim_id,
                        displayName = showName,
                        shareName = it.name
                            ?: StringUtils.getString(R.string.common_default_name),
                        avatarUrl = it.icon_url ?: "",
                    ).apply {
                        // The letter index reads each row's tag: the first letter of its sort
                        // letter, which orders the list, else "#".
                        tag = it.sort_letter?.take(1)?.takeIf(SortUtils.lettersArray::contains) ?: "#"
                        // A set, so each index letter appears once however many friends share it.
                        letters.add(tag)
                        //如果用户userId相同，说明是启动参数中，预设好的待选项，需要变会所有未选项状态
                        if (it.user_id == includedUserID) {
                            // The preset user is locked as checked so it cannot be deselected. It
                            // is not added to the preview list.
                            enable = false
                            checked = true
                            includedUser = this
                        }
                    }
                }

                // postValue is used because this block runs on Dispatchers.IO.
                lettersLiveData.postValue(letters.toTypedArray())
                friendsLiveData.postValue(list)
            }
        }
    }

    fun fetchAddGroupMember(groupId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                //获取群组人数
                val currentMembers = ArrayMap<String, Int>()
                // A groupId of 0 skips the member lookup, so no row is locked. If the lookup
                // fails, the whole coroutine returns and nothing is posted.
                if (groupId != 0L) {
                    val members = LLTIMModuleLocator.get().groupRepository
                        .getChannelInfoAndMembers(groupId)
                        .getOrNull() ?: return@launch
                    members.forEach {
                        // Keys are the pair's first value as a string, so they can be matched
                        // against each friend's lim_id below. The Int value is never read.
                        currentMembers[it.first.toString()] = it.second
                    }
                }
                //初始化超出上限员工数据
                updateOverFlowData()
                //拉取好友列表
                OzoneLayer.friendService.getFriendListFlow().collectLatest { friends ->
                    //回到主线程更新
                    val letters = mutableSetOf<String>()
                    // Earlier selections survive a re-emission: rows equal to a previewed item
                    // come back checked. This relies on MembersUIModel equality.
                    val previewData = previewLiveData.value as ArrayList<MembersUIModel>?

                    val list = friends.map {
                        var showName = (it.alias ?: "").ifEmpty { it.name ?: "" }.ifEmpty {
                            StringUtils.getString(R.string.common_default_name)
                        }
                        MembersUIModel(
                            userId = it.user_id,
                            numberId = it.lim_id,
                            displayName = showName,
                            shareName = it.name
                                ?: StringUtils.getString(R.string.common_default_name),
                            avatarUrl = it.icon_url ?: "",
                        ).apply {
                            tag = it.sort_letter?.take(1)?.takeIf(SortUtils.lettersArray::contains) ?: "#"
                            letters.add(tag)
                            // Existing group members are shown checked and disabled, so they
                            // cannot be added again.
                            if (currentMembers.containsKey(it.lim_id)) {
                                enable = false
                                checked = true
                            } else if (previewData?.contains(this) == true) {
                                checked = true
                            }
                            // The same limit rule as updateOverFlowData, applied while the rows
                            // are built.
                            if (enable && !checked && (previewData?.size ?: 0) + groupSize >= 100) {
                                overflowEnable = false
                            }
                        }
                    }

                    lettersLiveData.postValue(letters.toTypedArray())
                    addGroupMemberLiveData.postValue(list)
                }
            } catch (e: Exception) {
                // Failures are only logged; no LiveData is updated.
                LoggerUtil.error(TAG, "fetchAddGroupMember >>> error!", e)
            }
        }
    }

    /**
     * The cached list is posted first for a fast display, then the fresh list replaces it. Any
     * early return below leaves the cached list on screen.
     */
    fun fetchGroupMembers(groupId: Long) = viewModelScope.launch(Dispatchers.IO) {
        try {
            // 查看是否存在缓存
            val results = fetchGroupMembersFromCache(groupId)
            if (results != null) {
                groupMembersLiveData.postValue(results)
            }
            //根据群组id获取人员列表
            val groupRepository = LLTIMModuleLocator.get().groupRepository
            val groupMembers = groupRepository.getChannelInfoAndMembers(groupId)
            if (groupMembers.isFailure) return@launch
            val members = groupMembers.getOrNull()?.map { it.first.toString() } ?: return@launch
            if (members.isEmpty()) return@launch
            //根据人员id获取人员信息
            val users = OzoneLayer.userService.userCacheWithLimId.loadAll(members)
            val list = users
                .map {
                    val member = it.value
                    MembersUIModel(
                        userId = member.user_id,
                        numberId = member.lim_id,
                        avatarUrl = member.icon_url ?: "",
                        displayName = member.localizedName(),
                        shareName = member.shareName()
                    )
                } as ArrayList<MembersUIModel>
            // Sorted before posting and saving, so the cache replays the same order.
            list.sortMembers()
            groupMembersLiveData.postValue(list)
            // 缓存群信息
            saveGroupMembersListToCache(groupId, list)

        } catch (e: Exception) {
            LoggerUtil.error(TAG, "fetchGroupMembers >>> error!", e)
        }
    }

    fun fetchRemoveGroupMembers(groupId: Long) = viewModelScope.launch(Dispatchers.IO) {
        try {
            //根据群组id获取人员列表
            val groupRepository = LLTIMModuleLocator.get().groupRepository
            val groupMembers = groupRepository.getChannelInfoAndMembers(groupId)
            if (groupMembers.isFailure) return@launch
            val members = groupMembers.getOrNull()?.map { it.first.toString() } ?: return@launch
            if (members.isEmpty()) return@launch
            //根据人员id获取人员信息
            val users = OzoneLayer.userService.userCacheWithLimId
                .loadAll(members.filter { it != LoginModule.get().currentUser?.numberID })
            val list = users.map {
                val member = it.value
                MembersUIModel(
                    userId = member.user_id,
                    numberId = member.lim_id,
                    avatarUrl = member.icon_url ?: "",
                    displayName = member.localizedName(),
                    shareName = member.shareName()
                )
            } as ArrayList<MembersUIModel>
            list.sortMembers()
            removeGroupMembersLiveData.postValue(list)
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "fetchRemoveGroupMembers >>> error!", e)
        }
    }

    fun unBlackUser() {
    }

    /**
     * A getter, so each read follows the current actionType. "BlLOCK_MEMBER" is matched exactly as
     * written.
     */
    val liveData: MutableLiveData<List<MembersUIModel>> get() {
        return when (actionType) {
            "ADD_MEMBER" -> addGroupMemberLiveData
            "REMOVE_MEMBER" -> removeGroupMembersLiveData
            "LIST_MEMBER" -> groupMembersLiveData
            "BlLOCK_MEMBER" -> blackLiveData
            "CREATE_CONVERSATION" -> friendsLiveData
            else -> friendsLiveData
        }
    }

    /**
     * The order matters: the preview changes first, then the main row's check, then the overflow
     * flags, which count the updated preview.
     */
    fun selectMember(membersBean: MembersUIModel, check: Boolean = true) {
        //无论什么操作模式，左侧的item保持单选状态勾选为True，选中状态的item则记录到右侧预览图层数据中
        updatePreviewData(membersBean, check)
        //主面板未展开的数据勾选取消
        updateMainData(membersBean, check)
        //设置添加群员时数据的超限状态
        updateOverFlowData()
    }

    /**
     * At 100 or more, enabled unchecked rows are disabled; below that, every row is enabled again.
     * The same list instance is reposted so observers redraw.
     */
    fun updateOverFlowData() {
        val previewData = previewLiveData.value as? ArrayList ?: arrayListOf()
        val mainData = (liveData.value as? ArrayList) ?: arrayListOf()
        if (previewData.size + groupSize >= 100) {
            // map is used only for its side effects; the result is thrown away.
            mainData.map {
                if (it.enable && !it.checked) {
                    it.overflowEnable = false
                }
            }
            liveData.postValue(mainData)
        } else {
            mainData.map {
                if (!it.overflowEnable) {
                    it.overflowEnable = true
                }
            }
            liveData.postValue(mainData)
        }
    }

    /**
     * Adding ignores duplicates and marks the item checked. Removing uses equals, so an equal copy
     * removes the stored item.
     */
    private fun updatePreviewData(membersBean: MembersUIModel, isAdd: Boolean) {
        val previewData = (previewLiveData.value as? ArrayList) ?: arrayListOf()
        if (isAdd) {
            if (!previewData.contains(membersBean)) {
                membersBean.checked = isAdd
                previewData.add(membersBean)
            }
        } else {
            if (previewData.contains(membersBean)) {
                previewData.remove(membersBean)
            }
        }
        // setValue is synchronous, so it must run on the main thread, and updateOverFlowData sees
        // the new size straight away.
        previewLiveData.value = previewData
    }

    /**
     * Rows are matched by numberId because the preview item may be a different instance from the
     * row. The unchecked cast throws if the current list has not been loaded yet.
     */
    private fun updateMainData(membersBean: MembersUIModel, isAdd: Boolean) {
        membersBean.checked = isAdd
        liveData.run {
            val mainData = value as ArrayList<MembersUIModel>
            mainData.map {
                if (it.numberId == membersBean.numberId) {
                    it.checked = isAdd
                }
            }
            value = mainData
        }
    }

    /**
     * Builds the selection from the preview plus includedUser and returns a failure Result if
     * either the selection or the logged-in user is missing.
     */
    suspend fun createConversation(): Result<IMConversation> = withContext(Dispatchers.IO) {
        val curUser = LoginModule.get().currentUser
        val selected = previewLiveData.value?.toMutableList() ?: LinkedList()
        //添加默认用户，即如果activity通过params传入指定参数是，同样加入创建会话
        if (includedUser != null) {
            selected.add(0, includedUser!!)
        }
        if (selected.isEmpty()
            || curUser == null
        ) {
            val msg = "参数不完整 curUser=${null};selected为空=${selected.isEmpty()}"
            LoggerUtil.error(TAG, msg)
            return@withContext Result.failure(Error())
        }
        // Two or more people create a group channel; exactly one opens a single chat.
        if (selected.size > 1) {
            //多于两个人，创建群聊
            //构建群名，由当前用户名与前三个人的shareName拼接，最长15个字符
            val firstSelected = selected.subList(0, if (selected.size > 3) 3 else selected.size)
            val separator =
                if (LocaleHelper.getCurrentLocale().locale.language.contains("zh")) "、" else ", "
            val mainName: String = firstSelected.joinToString(separator) {
                it.shareName
            }
            // A null user name drops the prefix and its separator.
            val rawName = (curUser.name?.plus(separator) ?: "") + mainName
            val finalName = rawName.substring(0, minOf(rawName.length, 15))
            // Every selected member is sent, including includedUser, with the current user as
            // creator.
            return@withContext LLTIMModuleLocator
                .get()
                .groupRepository
                .createChannel(
                    userId = curUser.numberID.toLong(),
                    members = selected.toList()
                        .map { it.numberId.toLong() },
                    name = finalName
                )
        } else {
            //一对一聊天
            val conv = LLTIMModuleLocator.get()
                .imRepository
                .getConversationById(
                    ConvUniqueKey(
                        convId = selected.first().numberId.toLong(),
                        convType = LIMConvType.Single
                    )
                )
            // An existing single conversation is reused. Otherwise a new one is built here,
            // without any repository call, and named after the peer's displayName.
            return@withContext if (conv != null) {
                Result.success(conv)
            } else {
                val newConv = IMConversation(
                    conv_id = selected.first().numberId.toLong(),
                    conv_type = LIMConvType.Single.value
                )
                newConv.name = selected.first().displayName
                Result.success(newConv)
            }
        }
    }

    /**
     * The ids come from the preview. A groupId of 0 or an empty or missing selection fails before
     * any network call.
     */
    suspend fun groupRemoveMember(groupId: Long): Result<List<Long>> {
        val memberIds = previewLiveData.value?.map { it.numberId.toLong() }
        if (groupId == 0L || memberIds == null || memberIds.isEmpty()) {
            return Result.failure(Error("参数错误"))
        }
        return withContext(Dispatchers.IO) {
            LLTIMModuleLocator.get().groupRepository.groupRemoveUser(groupId, memberIds)
        }
    }

    /**
     * The same checks as groupRemoveMember, then the preview ids are added to the group.
     */
    suspend fun groupAddMember(groupId: Long): Result<List<Long>> {
        val memberIds = previewLiveData.value?.map { it.numberId.toLong() }
        if (groupId == 0L || memberIds == null || memberIds.isEmpty()) {
            return Result.failure(Error("参数错误"))
        }
        return withContext(Dispatchers.IO) {
            LLTIMModuleLocator.get().groupRepository.groupAddUser(groupId, memberIds)
        }
    }


    /**
     *  获取群成员列表
     */
    private fun fetchGroupMembersFromCache(groupId: Long): ArrayList<MembersUIModel>? {
        // The key is "groupMemberList:" plus the group id. A missing or empty entry returns null,
        // and a parse error is logged and also returns null, so callers simply skip the cached
        // display.
        try {
            // 获取Group members数据
            val groupMembersJson =
                MMKV.defaultMMKV().getString("groupMemberList:${groupId}", "") ?: ""
            // 没有缓存则返回null
            if (groupMembersJson.length > 0) {
                // 对Json字符串进行序列化
                val gson = Gson()
                val groupMembersList: ArrayList<MembersUIModel> = gson.fromJson(
                    groupMembersJson,
                    object : TypeToken<ArrayList<MembersUIModel>>() {}.type
                )
                return groupMembersList
            }
            return null
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "预加载群成员列表失败，error:${e.localizedMessage}")
            return null
        }
    }

    /**
     *  缓存群信息
     */
    private fun saveGroupMembersListToCache(
        groupId: Long,
        groupMembersList: ArrayList<MembersUIModel>
    ) {
        // Overwrites the whole entry for this group each time a fresh list loads.
        val gson = Gson()
        // 将群成员序列化为Json字符串
        val groupMembersJson = gson.toJson(groupMembersList)
        // 保存人员信息
        MMKV.defaultMMKV().putString("groupMemberList:${groupId}", groupMembersJson)
    }
}
