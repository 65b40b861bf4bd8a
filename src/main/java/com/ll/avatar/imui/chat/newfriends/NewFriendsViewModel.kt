/*
 * Drives the new-friends screen by loading friend requests and recent playmates on the IO
 * dispatcher, following red-badge counts and tracking the state of the search page. Every result
 * is written into one MutableStateFlow of NewFriendsViewModelState, and uiState maps that flow
 * through toUiState for the UI to read. Failed calls do not throw; they post a string resource id
 * to toastResIdLiveData. At construction, init runs four steps in order: fetch requests using the
 * current badge count, fetch playmates, subscribe to the Conv badge if showBackNum is true, then
 * subscribe to the NewFriends badge.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.profile.source.NotifySourceID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * enterPageIndex becomes defaultPageIndex in the first state, and showBackNum decides whether
 * backUnreadCount is ever updated from its starting 0.
 */
internal class NewFriendsViewModel(
    enterPageIndex: Int = 0,
    showBackNum: Boolean = true
) : ViewModel() {
    private val TAG = this::class.java.simpleName
    private val _toastResIdLiveData = MutableLiveData<Int>()
    val toastResIdLiveData: LiveData<Int> = _toastResIdLiveData

    //1.初始化未读数量
    private var unreadCount =
        ProfileModule.redBadgeManager.getSource(NotifySourceID.NewFriends)?.notifyValue() ?: 0
    /**
     * Each write below goes through update, which retries its lambda atomically, so IO coroutines
     * that finish at the same time do not overwrite each other's fields.
     */
    private val viewModelState =
        MutableStateFlow(
            NewFriendsViewModelState(
                unReadCount = unreadCount,
                backUnreadCount = 0,
                loginUserId = LoginModule.get().currentUser?.displayID.orEmpty(),
                defaultPageIndex = enterPageIndex,
            )
        )

    // UI state exposed to the UI
    val uiState = viewModelState.map {
        // The stream starts eagerly and is seeded with the current state, so uiState.value is
        // valid at once; toggleSearchPage reads it in the same call that changes it.
        it.toUiState()
    }.stateIn(
        viewModelScope, SharingStarted.Eagerly, viewModelState.value.toUiState()
    )

    init {
        fetchRequestData(unreadCount)
        fetchRecentPlayedUser()

        if (showBackNum) subscribeBackUnreadCount()
        subscribeNewFriendsRequest()
    }

    private fun subscribeNewFriendsRequest() {
        //好友请求
        viewModelScope.launch {
            val singleNotifyFlow =
                ProfileModule.redBadgeManager.singleNotifyFlow(NotifySourceID.NewFriends)
            // Only counts above zero trigger a refetch, so a drop to zero leaves the list and
            // unreadCount as they are.
            singleNotifyFlow?.collectLatest { number ->
                if (number > 0) {
                    unreadCount = number
                    fetchRequestData(number)
                }
            }
        }
    }

    //3.实时监听底座回来的数量
    private fun subscribeBackUnreadCount() {
        viewModelScope.launch {
            ProfileModule.redBadgeManager.multiNotifyFlow(
                NotifySourceID.Conv
            ).map { it.map[NotifySourceID.Conv] ?: 0 }.collectLatest {
                viewModelState.update { state ->
                    state.copy(
                        backUnreadCount = it
                    )
                }
            }
        }
    }

    private fun fetchRequestData(unreadCount: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = OzoneLayer.friendService.fetchFriendRequestList(50, 0)
            if (!response.isSuccess) {
                _toastResIdLiveData.postValue(com.ll.avatar.mobile.R.string.common_network_error)
            } else {
                val friendRequestUIModels = mutableListOf<RequestUIModel>()
                // Requests are sorted newest first, and the first unreadCount of them are flagged
                // unread. With unreadCount = 2 and four requests, this gives [new title, R0*, R1*,
                // history title, R2, R3]. With unreadCount = 0, index 0 matches the second branch,
                // so only the history title appears. If unreadCount is at least the list size, no
                // history title is added.
                response.value?.list.orEmpty().sortedByDescending { it.request_time }
                    .forEachIndexed { index, request ->
                        val titleResId = when {
                            unreadCount > 0 && index == 0 -> com.ll.avatar.mobile.R.string.new_friends_request_list_new
                            index == unreadCount -> com.ll.avatar.mobile.R.string.new_friends_request_list_history
                            else -> -1
                        }
                        if (titleResId != -1) {
                            friendRequestUIModels.add(TitleRequestUIModel(titleResId))
                        }
                        friendRequestUIModels.add(
                            FriendRequestUIModel(
                                request,
                                index < unreadCount
                            )
                        )
                    }
                // The count is stored together with the list, so the unread flags and unReadCount
                // come from the same value.
                viewModelState.update {
                    it.copy(
                        unReadCount = unreadCount,
                        requestFriends = friendRequestUIModels
                    )
                }
            }
        }
    }


    private fun fetchRecentPlayedUser() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = OzoneLayer.friendService.fetchRelationPlaymate()
            if (!response.isSuccess) {
                _toastResIdLiveData.postValue(com.ll.avatar.mobile.R.string.common_network_error)
            } else {
                // Playmates whose friend_request is true are left out, and a missing list becomes
                // empty.
                viewModelState.update { state ->
                    state.copy(recentPlayers = response.value?.list
                        ?.filter { play -> play.friend_request.not() }?.map { playmate ->
                            RecentPlayerUIModel(
                                playmate
                            )
                        } ?: emptyList())
                }
            }
        }
    }

    /**
     * The request is removed locally instead of being refetched. A failure carries the error code
     * as text, or an empty string when there is no code.
     */
    suspend fun handleRequest(requestUIModel: FriendRequestUIModel, accept: Boolean): Result<String> {
        val response = if (!accept) {
            OzoneLayer.friendService.rejectFriendRequest(requestUIModel.userId)
        } else {
            OzoneLayer.friendService.acceptFriendRequest(requestUIModel.userId)
        }
        if (!response.isSuccess) {
            return Result.failure(
                Error(response.error?.errorCode?.toString().orEmpty())
            )
        }
        // 更新数据
        updateRequestList(requestUIModel)
        return Result.success("")
    }

    private fun updateRequestList(removeRequest: FriendRequestUIModel) {
        viewModelState.update {
            val list = it.requestFriends.toMutableList()
            list.remove(removeRequest)
            // A title at index 1 means the first entry is a title with no items under it. Example:
            // removing R0 from [new title, R0, history title, R1] leaves [new title, history
            // title, R1], and dropping the first entry gives [history title, R1].
            if (list.getOrNull(1) is TitleRequestUIModel) {
                list.removeFirst()
            }
            // A title left at the end of the list has no requests under it, so it is dropped.
            if (list.lastOrNull() is TitleRequestUIModel) {
                list.removeLast()
            }
            it.copy(
                requestFriends = list
            )
        }
    }

    /**
     * The source string is converted by FriendRequestSource.parseValue. On success, every recent
     * player with this userId is removed. On failure, a null errorCode turns into the text "null".
     */
    suspend fun addFriend(userId: String, source: String): Result<String> {
        val response = OzoneLayer.friendService
            .addFriend(userId, FriendRequestSource.parseValue(source))
        if (response.isSuccess) {
            viewModelState.update { state ->
                val recentPlayers = state.recentPlayers.toMutableList()
                recentPlayers.removeAll { playUi ->
                    playUi.userId == userId
                }
                state.copy(recentPlayers = recentPlayers)
            }
        } else {
            return Result.failure(
                Error(response.error?.errorCode.toString())
            )
        }
        return Result.success("")
    }

    ////////=====================================
    //                 搜索用户事件
    ///////=====================================
    fun toggleSearchPage() {
        // The input is cleared only when the page is being closed. Whatever the direction,
        // searchState goes back to NONE and the page state flips.
        if (uiState.value.isSearchPageOpened) {
            clearInputText()
        }
        viewModelState.update {
            it.copy(
                searchState = SearchState.NONE,
                searchPageState = if (uiState.value.isSearchPageClosed) {
                    SearchPageState.Open
                } else {
                    SearchPageState.Closed
                }
            )
        }
    }

    // 1.返回用户数据
    suspend fun searchUser(displayId: String): UserInfo? {
        // SEARCHING is set before the call, then replaced by EMPTY when there is no user_id, or by
        // NONE otherwise. displayId is kept as cacheSearchKey.
        viewModelState.update {
            it.copy(searchState = SearchState.SEARCHING)
        }
        // 执行查询
        val result = OzoneLayer.userService.fetchUserInfoWithDisplayId(displayId)
        val userId = result.value?.identity?.user_id
        viewModelState.update {
            it.copy(
                searchState = when {
                    userId.isNullOrEmpty() -> SearchState.EMPTY
                    else -> SearchState.NONE
                },
                cacheSearchKey = displayId
            )
        }
        // Network availability is checked after the query. When it is unavailable, the caller gets
        // null even if a user was returned.
        return if (!NetworkUtils.isAvailable()) {
            _toastResIdLiveData.postValue(com.ll.avatar.mobile.R.string.common_network_error)
            null
        } else {
            result.value
        }
    }

    /**
     * The badge is cleared in a coroutine, but the local count drops to zero at once. The unread
     * flags already in requestFriends are not recomputed.
     */
    fun clearUnreadRequest() {
        LoggerUtil.info(TAG, "clear unread count")
        viewModelScope.launch {
            ProfileModule.redBadgeManager.clearRedBadge(NotifySourceID.NewFriends)
        }
        unreadCount = 0
        viewModelState.update { state ->
            state.copy(
                unReadCount = unreadCount
            )
        }
    }

    /**
     * Only cacheSearchKey is reset; searchState and the page state stay as they are.
     */
    fun clearInputText() {
        viewModelState.update {
            it.copy(
                cacheSearchKey = "",
            )
        }
    }
}
