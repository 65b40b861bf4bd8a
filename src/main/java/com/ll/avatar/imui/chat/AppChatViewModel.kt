package com.ll.avatar.imui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ll.avatar.imui.utils.localizedName
import com.ll.avatar.mobile.utils.localizedName
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The header of the app's chat page: the title, member count, the unread count of the other
 * conversations, the peer's game and emoji status, and the stranger bar (add the peer, or answer
 * the peer's friend request).
 */
class AppChatViewModel : ViewModel() {

    lateinit var convUniqueKey: ConvUniqueKey
        private set

    private val _chatTitle = MutableLiveData("")
    val chatTitle: LiveData<String> = _chatTitle
    private val _memberCount = MutableLiveData(0)
    val memberCount: LiveData<Int> = _memberCount
    private val _unReadCount = MutableLiveData("")
    val unReadCount: LiveData<String> = _unReadCount
    private val _squadStatusTitle = MutableLiveData("")
    val squadStatusTitle: LiveData<String> = _squadStatusTitle
    val emojiStatusLiveData = MutableLiveData<Int?>(null)
    val showStrangerFloat = MutableLiveData(false)
    val showStrangerRequest = MutableLiveData(false)

    /** The peer of a single chat, once loaded. */
    var chattingUser: UserEntity? = null
        private set

    fun setConvUniqueKey(key: ConvUniqueKey) {
        convUniqueKey = key
    }

    /** Follows the conversation's name and the unread count of every other conversation. */
    fun initChatInfo() {
        val imRepository = LLTIMModuleLocator.get().imRepository
        viewModelScope.launch(Dispatchers.IO) {
            // A single chat has no name of its own: its conv_id is the peer's LIM id, and the
            // peer's name from the user cache titles it, as in the conversation list's row.
            if (convUniqueKey.convType == LIMConvType.Single) {
                OzoneLayer.userService.userCacheWithLimId.getFlow(convUniqueKey.convId.toString())
                    .collectLatest { user -> user?.let { _chatTitle.postValue(it.localizedName()) } }
            } else imRepository.getConvFlow(convUniqueKey).collectLatest { conv ->
                conv?.let { _chatTitle.postValue(it.localizedName()) }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            imRepository.getConvUnreadCountFlow(convUniqueKey).collectLatest { count ->
                _unReadCount.postValue(if (count <= 0) "" else if (count > 99) "99+" else count.toString())
            }
        }
        if (convUniqueKey.convType == LIMConvType.Channel) {
            viewModelScope.launch(Dispatchers.IO) {
                LLTIMModuleLocator.get().groupRepository.getChannelInfoAndMembers(convUniqueKey.convId)
                    .getOrNull()?.let { _memberCount.postValue(it.size) }
            }
        }
    }

    /** The peer's current game and emoji status (single chats only). */
    suspend fun refreshUserPlayingGame() {
        if (convUniqueKey.convType != LIMConvType.Single) return
        val status = OzoneLayer.userService.userStatusCache.load(convUniqueKey.convId.toString())
        _squadStatusTitle.postValue(status?.playing?.game?.name ?: "")
        emojiStatusLiveData.postValue(status?.emoji_status)
    }

    /**
     * Shows the stranger bar in a single chat with someone who is not a friend, unless it was
     * closed for this conversation; it offers to answer when the peer has asked to be friends.
     */
    fun loadStrangerFloat() {
        if (convUniqueKey.convType != LIMConvType.Single) return
        viewModelScope.launch(Dispatchers.IO) {
            val user = OzoneLayer.userService.userCacheWithLimId.load(convUniqueKey.convId.toString()) ?: return@launch
            chattingUser = user
            val closed = ProfileModule.mmkvWithLoginUser.decodeBool("close_stranger_float${convUniqueKey.convId}", false)
            if (closed || OzoneLayer.friendService.isFriend(user.user_id)) {
                showStrangerFloat.postValue(false)
                return@launch
            }
            val requests = OzoneLayer.friendService.fetchFriendRequestList(100, 0).value?.list
            showStrangerRequest.postValue(requests?.any { it.user.user_id == user.user_id } == true)
            showStrangerFloat.postValue(true)
        }
    }

    suspend fun addFriend(): Result<Unit> =
        OzoneLayer.friendService.addFriend(chattingUser?.user_id ?: "", FriendRequestSource.FRIEND_REQUEST_SOURCE_UNSPECIFIED)
            .toResult()

    /** Accepts or refuses the peer's friend request. */
    suspend fun handleRequest(accept: Boolean): Result<Unit> {
        val userId = chattingUser?.user_id ?: ""
        return if (accept) OzoneLayer.friendService.acceptFriendRequest(userId).toResult()
        else OzoneLayer.friendService.rejectFriendRequest(userId).toResult()
    }

    /** The failure carries the error code as text, as the user page does. */
    private fun FetchResult<*>.toResult(): Result<Unit> =
        if (isSuccess) Result.success(Unit) else Result.failure(Error(error?.errorCode.toString()))
}
