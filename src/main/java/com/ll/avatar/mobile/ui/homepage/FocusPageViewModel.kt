/*
 * Holds the state behind a user's focus panel. It builds a first state from the login, squad and
 * voice singletons, then fetches the user's profile from the user service, merges it into a
 * MutableStateFlow and republishes it as a derived UI state. Each fetch also starts a watcher that
 * combines the friend-list relationship with the cached display name. On squad pages another job
 * mirrors the member's mute flag. Each job sits in a field and is cancelled before it restarts, so
 * refreshData replaces the fetch and watch work for the previous user.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnotra.avatar.unity.ext.colorList
import com.galnotra.avatar.unity.models.AvatarUser
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.pure_ext.TAG
import com.ll.avatar.pure_ext.displayName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class FocusPageViewModel(
    originalUserId: String,
    val isSquadPage: Boolean,
) : ViewModel() {

    private val TAG = javaClass.simpleName

    /**
     * No replay or buffer is configured, so an emit while nobody collects is dropped and not
     * delivered later; collectors must subscribe before the fetch finishes to receive the avatar.
     */
    val avatarUserFlow = MutableSharedFlow<AvatarUser>()

    /**
     * Built synchronously in the constructor, so a state exists before any network result arrives.
     */
    internal val viewModelState =
        MutableStateFlow(generateViewModelState(originalUserId))

    /**
     * Started eagerly with an initial value mapped from the first state, so collectors read a
     * value at once and the mapping runs even with no UI subscribed.
     */
    val uiState = viewModelState.map { it.toUiState() }
        .stateIn(
            viewModelScope, SharingStarted.Eagerly,
            viewModelState.value.toUiState()
        )

    /**
     * Handles for the three background jobs; each is cancelled and replaced whenever its work
     * restarts, so at most one of each runs.
     */
    private var muteJob: Job? = null

    private var watchUserJob: Job? = null

    private var fetchJob: Job? = null

    /**
     * The profile fetch runs for every page; the mute subscription only for squad pages.
     */
    init {
        fetchAvatarUser(originalUserId)
        if (isSquadPage) {
            subscribeMuteData(originalUserId)
        }
    }


    /**
     * The name is filled in only when the target is the logged-in user; anyone else starts with an
     * empty name and STRANGER until the fetch or watcher fills them in. Leadership is checked with
     * an empty id when nobody is logged in.
     */
    private fun generateViewModelState(userId: String): FocusPageViewModelState {
        val squadModule = SquadModule.get()
        val isLeader =
            squadModule.isLeader(LoginModule.get().currentUser?.userID ?: "")
        val targetVoiceUser =
            VoiceEngine.newInstance().currentVoiceUsers.find { it.userId == userId }
        val currentVoiceUser =
            VoiceEngine.newInstance().currentVoiceUsers.find { it.userId == (LoginModule.get().currentUser?.userID) }

        // Mute controls are enabled only when both users are in the current voice list; for
        // example, the target in voice but the viewer not gives false.
        val isVoiceUser = targetVoiceUser != null && currentVoiceUser != null

        return FocusPageViewModelState(
            userModel = FocusPanelUIState.FocusUserModel(
                userId = userId,
                numberId = 0,
                userName = if (LoginModule.get().isMeByUserId(userId))
                    (LoginModule.get().currentUser?.name ?: "") else "",
                userRelationship = if (LoginModule.get().isMeByUserId(userId)) UserRelationship.SELF else UserRelationship.STRANGER,
                emojiStatus = 0
            ),
            userSquadModel = null,
            isMe = LoginModule.get().isMeByUserId(userId),
            isSquadPage = isSquadPage,
            iAmOwner = isLeader,
            muteEnable = isVoiceUser,
            isMute = false,
            isShowPanel = true
        )
    }

    private fun subscribeMuteData(userId: String) {
        muteJob?.cancel()
        muteJob = viewModelScope.launch(Dispatchers.IO) {
            // Reads the members list once, as a snapshot; if the member is not in it yet, nothing
            // is collected and isMute keeps its current value.
            val member =
                SquadModule.get().membersFlow.value?.firstOrNull() {
                    it.userId == userId
                }

            member?.voiceFlow?.collectLatest { it ->
                LoggerUtil.debug(TAG, "update isMute : ${it.mute}")
                viewModelState.update { state ->
                    state.copy(isMute = it.mute)
                }
            }
        }
    }

    private fun fetchAvatarUser(userId: String, isNewFetchData: Boolean = false) {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            val userService = OzoneLayer.userService
            // If the result has no value or the list is empty, neither the state nor
            // avatarUserFlow changes.
            val userResult = userService.fetchUserInfoListWithUid(listOf(userId))
            userResult.value
                ?.list?.firstOrNull()?.let { userInfo ->
                    viewModelState.update { vs ->
                        val lastState: FocusPageViewModelState = if (isNewFetchData) {
                            generateViewModelState(userId)
                        } else {
                            vs
                        }
                        lastState.copy(
                            userModel = FocusPanelUIState.FocusUserModel(
                                userId = userInfo.identity.user_id,
                                numberId = userInfo.identity.lim_id.toLongOrNull() ?: 0L,
                                userName = userInfo.displayName,
                                userRelationship = if (LoginModule.get()
                                        .isMeByUserId(userInfo.identity.user_id)
                                ) UserRelationship.SELF
                                else if (OzoneLayer.friendService.isFriend(userID = userId)) UserRelationship.FRIEND
                                else UserRelationship.STRANGER,
                                emojiStatus = userInfo.identity.emoji_status ?: 0
                            ),
                            userSquadModel = userInfo.playing?.let {
                                FocusPanelUIState.SquadModel(
                                    squadID = it.team?.id ?: "",
                                    squadName = it.team?.name ?: "",
                                    gameName = it.game?.name ?: "",
                                    squadState = it.team?.status,
                                    squadType = it.team?.type
                                )
                            }

                        )
                    }
                    // Re-subscribing to mute data happens only after a successful fetch for a new
                    // user on a squad page, so a failed fetch leaves the old mute job running.
                    if (isNewFetchData) {
                        if (isSquadPage)
                            subscribeMuteData(userId)
                    }

                    // Emitted after the state update, so a collector reading uiState then sees the
                    // fetched user.
                    avatarUserFlow.emit(
                        AvatarUser(
                            pid = userInfo.identity.user_id,
                            name = userInfo.displayName,
                            emojiStatus = userInfo.identity.emoji_status ?: 0,
                            dressList = userInfo.avatar?.dress_list ?: listOf(),
                            colorList = userInfo.colorList() ?: listOf(),//color require 类型 可空
                        )
                    )
                }
        }

        // This restart happens right away, outside the fetch coroutine, so the watcher is replaced
        // even when the fetch later returns nothing.
        watchUserJob?.cancel()
        // combine emits only after both inner flows have produced a value, so a relationship
        // change alone updates nothing until the user's name has arrived from the cache. The
        // relationship filter compares against the current state, so a value equal to what is
        // shown is dropped.
        watchUserJob = viewModelScope.launch {//监听用户关系变化和昵称变化
            combine(
                OzoneLayer.friendService.getFriendListFlow().map { friendList ->
                    val targetFriend =
                        friendList.find { it.user_id == viewModelState.value.userModel.userId }
                    // No matching entry means STRANGER; a match equal to the logged-in user means
                    // SELF; any other match means FRIEND.
                    if (targetFriend?.user_id == null) {
                        UserRelationship.STRANGER
                    } else if (targetFriend.user_id == LoginModule.get().currentUser?.userID) {
                        UserRelationship.SELF
                    } else
                        UserRelationship.FRIEND
                }.filter { it != viewModelState.value.userModel.userRelationship },
                OzoneLayer.userService.userCache.getFlow(userId).filterNotNull()
                    .map { it.displayName }
            ) { relationship, userName ->
                viewModelState.update { state ->
                    state.copy(
                        userModel = state.userModel.copy(
                            userRelationship = relationship,
                            userName = userName
                        )
                    )
                }
            }.collect()
        }
    }

    fun refreshData(newUserId: String) {
        // Passing true makes the fetch rebuild the state and re-subscribe mute data for the new
        // user.
        fetchAvatarUser(newUserId, true)
    }

    /**
     * Marks the page user as a friend or a stranger, as the page's own friend check found.
     */
    fun updateFriendState(isFriend: Boolean) {
        viewModelState.update { state ->
            state.copy(
                userModel = state.userModel.copy(
                    userRelationship = if (isFriend) UserRelationship.FRIEND else UserRelationship.STRANGER
                )
            )
        }
    }

    fun hidePanel() {
        // Only a rebuild through refreshData sets isShowPanel back to true.
        viewModelState.update { state ->
            state.copy(isShowPanel = false)
        }
    }

    fun refreshUserAlias() {
        val userId = viewModelState.value.userModel.userId
        val originUserName = viewModelState.value.userModel.userName
        if (userId.isEmpty()) return
        // Each return inside let exits refreshUserAlias itself, so a null alias, an empty alias or
        // one equal to the shown name leaves the state untouched.
        OzoneLayer.friendService.getAlias(userId)?.let { newAlias ->
            if (newAlias.isEmpty() || newAlias == originUserName) return
            viewModelState.update { state ->
                state.copy(
                    userModel = state.userModel.copy(
                        userName = newAlias
                    )
                )
            }
        }

    }
}
