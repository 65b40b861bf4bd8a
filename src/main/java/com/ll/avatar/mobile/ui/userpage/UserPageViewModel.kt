package com.ll.avatar.mobile.ui.userpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.api.UpdateIdentity
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserInfoParams
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean
import com.ll.avatar.mobile.ui.userpage.gamerecord.GameRecordBean
import com.ll.avatar.ui.view.LoadingCardView
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the user page's profile, emoji-status list and paged game records. Work runs in
 * viewModelScope, and results are published with postValue, so observers receive them on the main
 * thread.
 */
class UserPageViewModel : ViewModel() {

    private val TAG = "UserPageViewModel"
    private val xlog = XLog.tag(TAG)

    private val _userLiveData = MutableLiveData<UserBean>()
    val userLiveData: LiveData<UserBean> get() = _userLiveData

    private val _emojiStatusLiveData = MutableLiveData<List<EmojiStatusBean>>()
    val emojiStatusLiveData: LiveData<List<EmojiStatusBean>> get() = _emojiStatusLiveData

    /**
     * Only blackUser, unBlackUser and deleteFriend set this to true. The two profile loaders clear
     * it once their fetch returns, so on success the reload they trigger is what hides the
     * spinner.
     */
    val showLoading = MutableLiveData(false)
    /**
     * Guards game-record paging. Loading blocks a second page request, and LoadEnd is set once the
     * loaded count reaches totalCount.
     */
    val loadMoreState = MutableLiveData<LoadingCardView.State>(LoadingCardView.State.LoadFinish)

    private val _gameRecordLiveData: MutableLiveData<ArrayList<GameRecordBean>> = MutableLiveData(arrayListOf())
    val gameRecordLiveData: LiveData<ArrayList<GameRecordBean>> get() = _gameRecordLiveData

    /**
     * A value of -1 means no page has arrived yet, and fetchGameRecord uses that to choose between
     * paging and refreshing. Otherwise it holds total_count from the latest server response.
     */
    private var totalCount: Int = -1
    /**
     * Only fetchGameRecordWithNew sets this to true, when it replaces the list. Nothing in this
     * class sets it back to false, so setHasNewRecord is the only way to clear it.
     */
    private var hasNewRecord = false

    fun getHasNewRecord(): Boolean {
        return hasNewRecord
    }

    fun setHasNewRecord(hasNewRecord: Boolean) {
        this.hasNewRecord = hasNewRecord
    }

    fun loadMyUserProfile() {
        viewModelScope.launch(Dispatchers.IO) {
            //这里是我自己的用户信息
            val userService = OzoneLayer.userService
            val result = userService.fetchMyUserInfo()
            // Loading is cleared before the success check, so the spinner stops on failure too,
            // even though nothing is posted.
            showLoading.postValue(false)
            if (!result.isSuccess()) {
                xlog.e("loadMyUserProfile error:${result.error}")
                return@launch
            }
            // A successful result with a null value also returns silently, leaving the previous
            // user and emoji list in place.
            val user = result.value ?: return@launch
            val userBean = UserBean(user)
            _userLiveData.postValue(userBean)


            // Each template entry is copied, so setting isSelected leaves the shared
            // emojiStatusList untouched. Entries whose emojiStatus equals the user's are marked,
            // and if none match, nothing is selected.
            val emojiStatusList = EmojiStatusBean.emojiStatusList
            val newStatusList: MutableList<EmojiStatusBean> = mutableListOf()
            emojiStatusList.forEach {
                val status =it.copy()
                status.isSelected = status.emojiStatus == userBean.emojiStatus
                newStatusList.add(status)
            }
            _emojiStatusLiveData.postValue(newStatusList)
        }
    }

    fun loadOtherUserProfile(userId: String) {
        // 这里是别人的用户信息
        viewModelScope.launch(Dispatchers.IO) {
            val userService = OzoneLayer.userService
            // The single uid is wrapped in a list and firstOrNull takes the result. An empty list
            // returns without posting anything, with loading already cleared.
            val result = userService.fetchUserInfoListWithUid(listOf(userId))
            showLoading.postValue(false)
            if (!result.isSuccess()) {
                xlog.e("loadUserProfile error:${result.error}")
                return@launch
            }
            val user = result.value?.list?.firstOrNull() ?: return@launch

            val isFriend = OzoneLayer.friendService.isFriend(userId)
            // isBlocked is true only if the user appears in the list returned by fetchBlockList(0,
            // 500). A null value or null list counts as not blocked.
            val isBlocked = OzoneLayer.friendService.fetchBlockList(0, 500).value?.list.orEmpty().any { it.identity.user_id == userId }
            val userBean = UserBean(user, isFriend, isBlocked)
            _userLiveData.postValue(userBean)

            val emojiStatusList = EmojiStatusBean.emojiStatusList
            val newStatusList: MutableList<EmojiStatusBean> = mutableListOf()
            emojiStatusList.forEach {
                val status =it.copy()
                status.isSelected = status.emojiStatus == userBean.emojiStatus
                newStatusList.add(status)
            }
            _emojiStatusLiveData.postValue(newStatusList)
        }
    }

    /**
     * On failure the error message, or an empty string when there is none, is wrapped in a
     * RuntimeException. On success, loadCachedUserEntity is called for this user before success is
     * returned. showLoading is not touched.
     */
    suspend fun setMemoName(userId: String, nickName: String): Result<String> {
        val userService = OzoneLayer.userService
        val result = userService.updateUserAlias(userId, nickName)
        if (!result.isSuccess()) {
            xlog.e("setMemoName error:${result.error}")
            return Result.failure(RuntimeException(result.error?.errorMessage ?: ""))
        }
        OzoneLayer.userService.loadCachedUserEntity(listOf(userId))
        return Result.success("")
    }

    /**
     * loadOtherUserProfile only launches a coroutine, so this can return success before the
     * reloaded profile is posted.
     */
    suspend fun blackUser(userId: String, numberId:String): Result<String> {
        return try {
            showLoading.postValue(true)
            val result = OzoneLayer.friendService.blockUser(userId)
            if (!result.isSuccess()) {
                showLoading.postValue(false)
                xlog.e("blackUser error:${result.error}")
                return Result.failure(Error(result.error?.errorMessage ?: ""))
            }
            // The reload reads the new block state (and clears the loading flag).
            loadOtherUserProfile(userId)
            // If numberId is not a valid Long, toLong throws, and the catch below turns that into
            // a failure result after the block request has already gone through.
            if (numberId.isNotBlank()) {
                // 显式调用 setConvHide 来设置隐藏状态
                LLTIMModuleLocator.get().imRepository.setConvHide(numberId.toLong(), LIMConvType.Single, true)
            }
            Result.success("")
        } catch (e: Exception) {
            showLoading.postValue(false)
            Result.failure(e)
        }
    }

    /**
     * Mirrors blackUser, but numberId is also passed to unblockUser, and the conversation is
     * unhidden rather than hidden.
     */
    suspend fun unBlackUser(userId: String, numberId: String): Result<String> {
        return try {
            showLoading.postValue(true)
            val result = OzoneLayer.friendService.unblockUser(userId, numberId)
            if (!result.isSuccess()) {
                showLoading.postValue(false)
                xlog.e("unBlackUser error:${result.error}")
                return Result.failure(Error(result.error?.errorMessage ?: ""))
            }
            loadOtherUserProfile(userId)
            if (numberId.isNotBlank()) {
                // 显式调用 setConvHide 来取消隐藏状态
                LLTIMModuleLocator.get().imRepository.setConvHide(numberId.toLong(), LIMConvType.Single, false)
            }
            Result.success("")
        } catch (e: Exception) {
            showLoading.postValue(false)
            Result.failure(e)
        }
    }

    /**
     * Unlike the block methods, this has no try/catch. An exception from these calls, including
     * toLong on a non-numeric numberId, reaches the caller with showLoading still true.
     */
    suspend fun deleteFriend(userId: String, numberId:String):Result<String>{
        showLoading.postValue(true)
        val result = OzoneLayer.friendService.deleteFriends(listOf(userId))
        if (!result.isSuccess()) {
            showLoading.postValue(false)
            xlog.e("deleteFriend error:${result.error}")
            return Result.failure(Error(result.error?.errorMessage ?: ""))
        }
        loadOtherUserProfile(userId)
        if (numberId.isNotBlank()) {
            // 显式调用 setConvHide 来设置隐藏状态
            LLTIMModuleLocator.get().imRepository.setConvHide(numberId.toLong(), LIMConvType.Single, true)
        }
        return Result.success("")
    }

    /**
     * displaySource is first parsed into a FriendRequestSource. The failure message is the error
     * code as text; when the error object is null, Kotlin's null.toString() makes it "null".
     */
    suspend fun addFriend(userId: String, displaySource: String): Result<String> {
        val friendSource = FriendRequestSource.parseValue(displaySource)
        val result = OzoneLayer.friendService.addFriend(userId, friendSource)
        if (!result.isSuccess()) {
            xlog.e("addFriend error:${result.error}")
            return Result.failure(Error(result.error?.errorCode.toString()))
        }
        return Result.success("")
    }

    fun fetchGameRecord(userId: String, limit: Int = 10) {
        // The -1 sentinel sends the first call to paging. Every later call fetches the newest page
        // instead and does not append.
        if (totalCount == -1) {
            // 首次获取游戏记录
            fetchGameRecordWithPage(userId, limit)
        } else {
            // 已经有游戏记录了，获取最新游戏记录
            fetchGameRecordWithNew(userId, limit)
        }
    }

    /**
     * loadMoreState is read and set with .value here, so this must be called on the main thread.
     * offset is the number of records already loaded. For example, with 20 loaded and totalCount
     * 25, it requests from offset 20; once all 25 are loaded, it sets LoadEnd without a request.
     */
    fun fetchGameRecordWithPage(userId: String, limit: Int = 10) {
        if (loadMoreState.value == LoadingCardView.State.Loading) {
            return
        }
        var offset = _gameRecordLiveData.value?.size ?: 0
        if (totalCount != -1 && offset >= totalCount) {
            loadMoreState.value = LoadingCardView.State.LoadEnd
            return
        }
        loadMoreState.value = LoadingCardView.State.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val userService = OzoneLayer.userService
            val result = userService.fetchGameRecords(userId, offset, limit)
            // A failure is only logged and execution falls through, so loadMoreState still leaves
            // Loading below.
            if (!result.isSuccess()) {
                xlog.e("fetchGameRecordWithPage error:${result.error}")
            }
            result.value?.let { data ->
                totalCount = data.total_count
                // offset is advanced so the end check below sees the new count. Continuing the
                // example, 20 + 5 = 25 >= 25 gives LoadEnd. With a null value, offset and
                // totalCount stay unchanged, and while totalCount is -1 the state returns to
                // LoadFinish.
                offset += data.list?.size ?: 0
                // The current list is copied and extended rather than changed in place, and a new
                // ArrayList is posted.
                val gameRecords = _gameRecordLiveData.value?.toMutableList() ?: mutableListOf()
                gameRecords.addAll(data.list?.map {
                    GameRecordBean(it)
                } ?: emptyList())
                _gameRecordLiveData.postValue(ArrayList(gameRecords))
            }
            if (totalCount != -1 && offset >= totalCount) {
                loadMoreState.postValue(LoadingCardView.State.LoadEnd)
            } else {
                loadMoreState.postValue(LoadingCardView.State.LoadFinish)
            }

        }
    }

    /**
     * Always requests offset 0 and does not check the Loading guard used by paging.
     */
    private fun fetchGameRecordWithNew(userId: String, limit: Int = 10) {
        viewModelScope.launch(Dispatchers.IO) {
            val userService = OzoneLayer.userService
            val result = userService.fetchGameRecords(userId, 0, limit)
            if (!result.isSuccess()) {
                xlog.e("fetchGameRecordWithNew error:${result.error}")
            }
            result.value?.let { data ->
                val gameRecords =
                    _gameRecordLiveData.value?.toMutableList() ?: mutableListOf()
                val newGameRecords = data.list?.map { GameRecordBean(it) } ?: emptyList()
                // If the first ids match, nothing has changed, and it returns without touching
                // totalCount, the list or loadMoreState. Two empty lists also match, because both
                // sides are null.
                if (gameRecords.firstOrNull()?.id == newGameRecords.firstOrNull()?.id) {
                    return@launch
                }
                totalCount = data.total_count
                val offset = newGameRecords.size
                setHasNewRecord(true)
                // The whole list is replaced by the newest page, dropping older pages. Later
                // paging therefore continues from offset newGameRecords.size.
                _gameRecordLiveData.postValue(ArrayList(newGameRecords))
                if (totalCount != -1 && offset >= totalCount) {
                    loadMoreState.postValue(LoadingCardView.State.LoadEnd)
                } else {
                    loadMoreState.postValue(LoadingCardView.State.LoadFinish)
                }

            }
        }
    }

    /**
     * The selection is posted locally before the server call, using the same copy-and-mark pass as
     * the profile loaders.
     */
    fun selectEmojiStatus(emojiStatusBean: EmojiStatusBean) {
        val newStatusList: MutableList<EmojiStatusBean> = mutableListOf()
        EmojiStatusBean.emojiStatusList.forEach { status ->
            val newStatus = status.copy()
            newStatus.isSelected = newStatus.emojiStatus == emojiStatusBean.emojiStatus
            newStatusList.add(newStatus)
        }
        _emojiStatusLiveData.postValue(newStatusList)
        // With no dispatcher given, this runs on viewModelScope's default main dispatcher.
        viewModelScope.launch {
            val params = UpdateUserInfoParams(
                UpdateIdentity(
                    emoji_status = emojiStatusBean.emojiStatus
                )
            )
            val result = OzoneLayer.userService.updateUserInfo(params)
            // A failed update is only logged; the locally posted selection is not rolled back. On
            // success, LoginModule refreshes the current user's info.
            if (!result.isSuccess()) {
                xlog.e("selectEmojiStatus error:${result.error}")
            } else {
                LoginModule.get().updateCurrentUserInfo()
            }
        }
    }
}
