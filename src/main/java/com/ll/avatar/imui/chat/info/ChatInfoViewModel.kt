/*
 * Holds the state of a chat-info screen for one conversation, identified by convId and convType.
 * The init block combines the repository's conversation flow with the cached user for the same id
 * and writes each result into viewModelState. The refreshData helpers and the successful pin and
 * mute calls also write into viewModelState. uiState is derived from it through toUiState. The
 * suspend actions run repository calls on Dispatchers.IO and hand their Result or success flag
 * back to the caller, and myRole is only filled in by the channel member fetch.
 */
package com.ll.avatar.imui.chat.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean
import com.ll.avatar.mobile.utils.localizedName
import com.ll.avatar.mobile.utils.shareName
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.model.GroupRole
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatInfoViewModel(
    val convId: Long,
    val convType: Int
) : ViewModel() {
    private val TAG = "ChatInfoViewModel"


    /**
     * Stays null until fetchGroupMembers runs, then holds the current user's role value or -1. It
     * is written from the IO coroutine.
     */
    var myRole: Int? = null
    internal val viewModelState = MutableStateFlow(
        ChatInfoViewModelState(ChatInfoModel(IMConversation(convId, convType)))
    )
    /**
     * Eagerly starts collecting as soon as the view model exists, so uiState.value tracks the
     * latest state even with no subscriber; the seed is computed from the initial state.
     */
    val uiState = viewModelState
        .map(ChatInfoViewModelState::toUiState)
        .stateIn(
            viewModelScope, SharingStarted.Eagerly, viewModelState.value.toUiState()
        )

    init {
        viewModelScope.launch {
            // combine emits whenever either flow emits, using the latest value of the other. A
            // null conversation yields null, which the collector ignores, so the previous
            // conversation stays in state.
            LLTIMModuleLocator.get().imRepository.getConvFlow(
                ConvUniqueKey(
                    convId = convId,
                    convType = LIMConvType.parseValue(convType)
                )
            ).combine(
                OzoneLayer.userService.userCacheWithLimId.getFlow(convId.toString()),
            ) { conversation, user ->
                conversation ?: return@combine null
                // Runs as a side effect inside the combine transform, once per emission that has a
                // conversation, before the combined model itself is written.
                viewModelState.update { it.copy(groupName = conversation.name.orEmpty()) }
                return@combine ChatInfoModel(conversation, user)
            }.collectLatest { conv ->
                conv?.let { viewModelState.update { it.copy(conversation = conv) } }
            }
        }
    }


    /**
     * The single-chat convId, as a string, is used as the key into the lim-id user cache. The
     * delay only postpones this lookup, and a null user leaves state unchanged.
     */
    private fun fetchFriendFlag(delay: Long) {
        viewModelScope.launch {
            delay(delay)
            val user = OzoneLayer.userService.userCacheWithLimId.load(convId.toString())
            user?.let {
                viewModelState.update {
                    // The name set here is replaced whenever a later emission from the init
                    // collector swaps in a new conversation model.
                    it.copy(
                        conversation = it.conversation.copy(name = user.localizedName()),
                        isFriend = OzoneLayer.friendService.isFriend(user.user_id),
                        userID = user.user_id,
                    )
                }
            }
        }
    }

    private fun fetchUserStatus() {
        viewModelScope.launch {
            val user = OzoneLayer.userService.userStatusCache.load(convId.toString())
            // A null emoji_status is matched as 0. If no entry in emojiStatusList matches, state
            // is left as it was.
            user?.let { userStatus ->
                val status = EmojiStatusBean.emojiStatusList
                    .find { it.emojiStatus == (userStatus.emoji_status ?: 0) }
                status?.let {
                    viewModelState.update {
                        it.copy(emojiStatusBean = status)
                    }

                }
            }
        }
    }

    private fun fetchGroupMembers() {
        // The member fetch runs on IO. A failed Result only prints its stack trace, and a null
        // payload returns silently; neither touches state.
        viewModelScope.launch(Dispatchers.IO) {
            val result = LLTIMModuleLocator.get().groupRepository.getChannelInfoAndMembers(convId)
            if (result.isFailure) {
                result.exceptionOrNull()?.printStackTrace()
                return@launch
            }

            val channelMembers = result.getOrNull()
            if(channelMembers == null) {
                return@launch
            }

            val myUserIntId = LoginModule.get().currentUser?.numberID
            // Each member is a pair of id and role, and the id's string form is compared with the
            // login numberID. With no current user nothing matches, so the index is -1.
            val myIndex = channelMembers.indexOfFirst { it.first.toString() == myUserIntId }

            // -1 when the current user is not in the member list
            myRole = if (myIndex >= 0) channelMembers[myIndex].second else -1
            // Ids are ordered by ascending role value; sortedBy is stable, so members with equal
            // roles keep their original order.
            val otherMembers = channelMembers
                .sortedBy { it.second }
                .map { it.first.toString() }
            // Returning here still leaves myRole set from above.
            if (otherMembers.isEmpty()) {
                return@launch
            }

            // Only the first 10 ids are looked up, while groupSize counts every member; for
            // example, 25 members gives 10 loads and a groupSize of 25.
            val resultList = otherMembers.take(10)
            val userMap = OzoneLayer.userService.userCacheWithLimId.loadAll(resultList)
            val membersInfo = userMap.values.map {
                MembersUIModel(
                    userId = it.user_id,
                    numberId = it.lim_id,
                    displayName = it.localizedName(),
                    shareName = it.shareName(),
                    avatarUrl = it.icon_url.orEmpty()
                )
            }
            // allowEdit is true only when myRole equals the Admin or the Owner role value.
            viewModelState.update {
                it.copy(
                    imInGroup = myIndex >= 0,
                    groupMembers = membersInfo,
                    groupSize = channelMembers.size,
                    allowEdit = myRole == GroupRole.Admin.value || myRole == GroupRole.Owner.value,
                )
            }
        }
    }

    //置顶/取消置顶
    suspend fun pinConv(pin: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            val result = LLTIMModuleLocator.get().imRepository.setConvPin(
                convId = convId,
                convType = LIMConvType.parseValue(convType),
                pin = pin
            )
            if (result.isSuccess) viewModelState.update {
                // A new model is built before setting isPin, so the object held by the previous
                // state is not mutated in place. State changes only when the repository reports
                // success.
                val newConversation = it.conversation.copy()
                newConversation.isPin = pin
                it.copy(conversation = newConversation)
            }
            return@withContext result.isSuccess
        }
    }

    //免打扰/取消
    suspend fun muteConv(mute: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            val result = LLTIMModuleLocator.get().imRepository.setConvMute(
                convId = convId, convType = LIMConvType.parseValue(convType), mute = mute
            )
            // The same copy-then-set pattern as pinConv, applied to isMute.
            if (result.isSuccess) viewModelState.update {
                val newConversation = it.conversation.copy()
                newConversation.isMute = mute
                it.copy(
                    conversation = newConversation
                )
            }
            return@withContext result.isSuccess
        }
    }

    //退群
    suspend fun quitGroup(): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // An exception thrown by the repository is logged and turned into a failure; a Result
            // returned normally passes through unchanged.
            try {
                LLTIMModuleLocator
                    .get()
                    .groupRepository
                    .quitGroup(convId, LIMConvType.parseValue(convType))
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "quitGroup >>> error!", e)
                Result.failure(e)
            }
        }
    }


    //从消息列表删除消息
    suspend fun deleteConvSnapshot(): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // Errors are handled the same way as in quitGroup.
            try {
                LLTIMModuleLocator
                    .get()
                    .imRepository
                    .setConvSnapshotDeleted(convId, LIMConvType.parseValue(convType))
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "deleteConvSnapshot >>> error!", e)
                Result.failure(e)
            }
        }
    }

    /**
     * Unlike the other actions, this has no try/catch, so thrown exceptions reach the caller. It
     * passes the raw convType int and leaves local state unchanged.
     */
    suspend fun editGroupName(groupName: String): Result<String> {
        return withContext(Dispatchers.IO) {
            return@withContext LLTIMModuleLocator.get().groupRepository.editGroupInfo(
                convId = convId,
                convType = convType,
                name = groupName
            )
        }
    }

    //删除聊天record
    suspend fun deleteConv(): Result<Unit> {
        // Marks the conversation hidden through setConvHide, a separate repository call from
        // setConvSnapshotDeleted.
        return withContext(Dispatchers.IO) {
            return@withContext LLTIMModuleLocator.get().imRepository.setConvHide(
                convId = convId,
                convType = LIMConvType.parseValue(convType),
                hide = true
            )
        }
    }

    /**
     * Single chats reload the friend flag, which is the only call that uses the delay, and the
     * emoji status. Channels reload members, and any other convType does nothing.
     */
    fun refreshData(delay: Long = 0L) {
        when (convType) {
            LIMConvType.Single.value -> {
                fetchFriendFlag(delay)
                fetchUserStatus()


            }

            LIMConvType.Channel.value -> {
                fetchGroupMembers()
            }
        }
    }

}
