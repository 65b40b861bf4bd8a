/*
 * Drives the squad invite sheet. Depending on type, it either loads the user's friends and recent
 * playmates for direct squad invites, or loads IM conversations that a squad-invite card can be
 * shared into. All loaders write into one MutableStateFlow of InviteShareViewModelState, which is
 * mapped to uiState for the UI, and squad data from SquadModule is collected into that same state.
 * Sending an invite or a share marks the matching entry as clicked through a compare-and-set loop.
 * Failures that need a toast are posted as string resource ids on toastResIdLiveData.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obvivia.kmpozonelayer.domain.friend.api.InviteStatus
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.SquadError
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadGameInfoModel
import com.ll.avatar.mobile.ui.common.compose.AvatarActionModel
import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel
import com.ll.avatar.mobile.ui.gameplay.more.toConvAvatarModel
import com.ll.avatar.pure_ext.getDisplayName
import com.ll.avatar.pure_ext.TAG
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.SquadInviteText
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMSubType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * type decides which lists get loaded and the isPlayer flag written into shared cards; gameInfo
 * supplies the game id, name and icon embedded in every shared invite card.
 */
class InviteShareViewModel(
    val type: InviteShareType,
    private val gameInfo: SquadGameInfoModel,
): ViewModel() {

    /**
     * Every type except AudienceForConv is a player's; the lists stay null (loading) until fetched.
     */
    private val viewModelState = MutableStateFlow(
        InviteShareViewModelState(
            isPlayer = type != InviteShareType.AudienceForConv,
            avatarList = null
        )
    )

    /**
     * Holds a string resource id; it is written with postValue because its writer runs on
     * Dispatchers.IO.
     */
    private val _toastResIdLiveData = MutableLiveData<Int>()

    val toastResIdLiveData: LiveData<Int>
        get() = _toastResIdLiveData

    /**
     * Started eagerly in viewModelScope and seeded with the current state mapped through
     * toUiState, so a collector gets a value at once instead of waiting for the first emission.
     */
    val uiState = viewModelState
        .map(InviteShareViewModelState::toUiState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, viewModelState.value.toUiState())

    /**
     * PlayerForFriends fills avatarList with friends and playmateList with recent playmates; every
     * other type fills avatarList with conversations. Each loader launches its own coroutine, so
     * the order in which they finish is not fixed.
     */
    init {
        if(type == InviteShareType.PlayerForFriends) {
            loadFriends()
            loadRecentPlayedUser()
        } else {
            loadConvList()
        }
        collectSquadInfo()
    }

    private fun loadConvList() {
        viewModelScope.launch(Dispatchers.IO) {
            // first() takes a single snapshot of the conversation list, so later changes to
            // convListFlow are not followed.
            val avatarList = LLTIMModuleLocator.get().imRepository.convListFlow.map {
                // Keeps single chats and channels, and keeps rooms only when their sub type is
                // World; every other conversation is dropped.
                it.filter {
                    it.conv_type == LIMConvType.Single.value
                            || it.conv_type == LIMConvType.Channel.value
                            || (it.conv_type == LIMConvType.Room.value && it.sub_type == LIMSubType.World.value)
                }
            }.map {
                it.map {
                    it.toConvAvatarModel()
                }
            }.first()

            // Publishes the raw conversation list right away, so it shows before user details are
            // looked up.
            viewModelState.update {
                it.copy(
                    avatarList = avatarList
                )
            }
            lazyUpdateSingleAvatar(avatarList)
        }
    }

    /**
     * For single chats only, looks up cached user entities by the conversation id as a string and
     * rewrites each matching entry's name and icon. An entry with no cached user, or with a null
     * display name or icon, keeps its current value. The rebuilt list then replaces avatarList
     * again.
     */
    private suspend fun lazyUpdateSingleAvatar(data: List<ConvAvatarModel>) {
        val userEntityList = data.filter { it.convType == LIMConvType.Single.value }
            .map {
                it.uniqueKey.convId.toString()
            }.let {
                OzoneLayer.userService.loadCachedUserEntityWithLimId(it)
            }.values
        data.map { convAvatarModel ->
            convAvatarModel.copy(

            ).let { model ->
                userEntityList.firstOrNull { it.lim_id == model.uniqueKey.convId.toString() }?.let { userEntity ->
                    model.copy(
                        name = userEntity.getDisplayName() ?: model.name,
                        avatar = userEntity.icon_url ?: model.avatar
                    )
                } ?: model
            }
        }.let { avatarList ->
            viewModelState.update {
                it.copy(
                    avatarList = avatarList
                )
            }
        }
    }

    private fun loadFriends() {
        viewModelScope.launch(Dispatchers.IO) {
            // 加载好友列表
            val squadData = SquadModule.get().squadFlow.value?.data
            val result = OzoneLayer.friendService.fetchFriendInvite()
            // On failure or a null list the state is left untouched, so avatarList stays null and
            // the UI keeps showing loading.
            if (result.isFailure) return@launch
            result.value?.list?.let { friendList ->
                val userAvatarModels = friendList.map { inviteUserInfo ->
                    UserAvatarModel(
                        userId = inviteUserInfo.user_id,
                        "",
                        status = if(squadData?.members?.firstOrNull { it.userId == inviteUserInfo.user_id } != null) {
                            UserAvatarModel.Status.IN_SQUAD
                        } else if(inviteUserInfo.status == InviteStatus.STATUS_PLAYING) {
                            UserAvatarModel.Status.PLAYING
                        } else if(inviteUserInfo.status == InviteStatus.STATUS_ONLINE) {
                            UserAvatarModel.Status.ONLINE
                        } else {
                            UserAvatarModel.Status.NONE
                        },
                        name = inviteUserInfo.getDisplayName(),
                        avatar = inviteUserInfo.icon_url
                    )
                }

                viewModelState.update {
                    it.copy(
                        avatarList = userAvatarModels
                    )
                }
            }
        }
    }

    /**
     * Uses the same status mapping as loadFriends, but writes to playmateList, so it never
     * overwrites the friend list in avatarList.
     */
    private fun loadRecentPlayedUser() {
        viewModelScope.launch(Dispatchers.IO) {
            // 加载战友列表
            val squadData = SquadModule.get().squadFlow.value?.data
            val result = OzoneLayer.friendService.fetchPlaymateInvite()
            if (result.isFailure) return@launch
            result.value?.list?.let { playmateList ->
                val userAvatarModels = playmateList.map { inviteUserInfo ->
                    UserAvatarModel(
                        userId = inviteUserInfo.user_id,
                        "",
                        status = if(squadData?.members?.firstOrNull { it.userId == inviteUserInfo.user_id } != null) {
                            UserAvatarModel.Status.IN_SQUAD
                        } else if(inviteUserInfo.status == InviteStatus.STATUS_PLAYING) {
                            UserAvatarModel.Status.PLAYING
                        } else if(inviteUserInfo.status == InviteStatus.STATUS_ONLINE) {
                            UserAvatarModel.Status.ONLINE
                        } else {
                            UserAvatarModel.Status.NONE
                        },
                        name = inviteUserInfo.getDisplayName(),
                        avatar = inviteUserInfo.icon_url
                    )
                }

                viewModelState.update {
                    it.copy(
                        playmateList = userAvatarModels
                    )
                }
            }
        }
    }

    /**
     * Runs on ProfileModule's coroutine scope rather than viewModelScope, so the request is not
     * cancelled along with this view model's scope. The user id is first resolved to a User, and
     * the coroutine stops silently if no user info comes back.
     */
    fun inviteFriends(model: UserAvatarModel) {
        ProfileModule.get().coroutineScope.launch(Dispatchers.IO) {
            val user = OzoneLayer.userService.fetchUserInfoListWithUid(
                listOf(model.userId)
            ).value?.list?.firstOrNull()?.let {
                User(it)
            } ?: return@launch

            val errorCode: Int? = SquadModule.get().squadRepository.inviteJoinSquad(user.userID).also {
                LoggerUtil.debug(
                    tag = "inviteFriends",
                    msg = "viewModelScope.isActive: ${viewModelScope.isActive}"
                )
            }.error?.errorCode

            // A null error code means success and marks the entry clicked; 104 and
            // YOU_ARE_NOT_FRIENDS end without a toast; any other code posts the network error
            // toast.
            when(errorCode) {
                null -> {
                    updateClickStatus(model)
                }
                104 -> {

                }
                SquadError.YOU_ARE_NOT_FRIENDS -> {

                }
                else -> {
                    _toastResIdLiveData.postValue(R.string.common_network_error)
                }
            }
        }
    }

    /**
     * Returns the launched Job. With no current squad, the squad fields of the card are null; with
     * no logged-in user, the sender falls back to id 0 and an empty name.
     */
    fun shareToConv(model: ConvAvatarModel) = viewModelScope.launch(Dispatchers.IO) {
        val squadInfo: SquadData? = SquadModule.get().squadRepository.getCurrentSquadInfo()
            .value?.mySquad

        val channel = LLTIMModuleLocator.get().imRepository.buildSendChannel(
            senderId = LoginModule.get().currentUser?.numberID?.toLong() ?: 0L,
            senderName = LoginModule.get().currentUser?.name ?: "",
            convUniqueKeys = arrayListOf(model.uniqueKey)
        )

        val squadInviteText = SquadInviteText(
            gameID = gameInfo.gameId,
            gameName = gameInfo.gameName,
            gameIcon = gameInfo.gameIconUrl,
            squadID = squadInfo?.squadId,
            squadName = squadInfo?.squadName,
            isPlayer = type != InviteShareType.AudienceForConv,
            leaderBust = squadInfo?.leaderBust
        )

        channel.sendCustomMessage(
            squadInviteText
        )

        LoggerUtil.debug(
            tag = this@InviteShareViewModel.TAG,
            msg = "squadInfo: ${squadInfo?.squadId}+${squadInfo?.squadName}+${squadInfo?.leaderBust}"
        )
        // The entry is marked clicked once sendCustomMessage returns; no send result is checked
        // here.
        updateClickStatus(model)
    }

    /**
     * Lock-free update: it reads the state, builds the new lists, and retries whenever
     * compareAndSet fails because another coroutine changed the state in between. Entries are
     * matched with isTheSame, and the matched slot is replaced by a clicked copy of the passed
     * model rather than of the list item.
     */
    private fun updateClickStatus(
        model: AvatarActionModel
    ) {
        var isClicked = false
        do {
            val state = viewModelState.value
            val curAvatarList = state.avatarList?.map {
                if(model.isTheSame(it)) {
                    isClicked = true
                    when(model) {
                        is UserAvatarModel -> model.copy(
                            clicked = true
                        )
                        is ConvAvatarModel -> model.copy(
                            clicked = true
                        )
                        else -> it
                    }
                } else {
                    it
                }
            }
            // playmateList is searched only when nothing in avatarList matched; for example, a
            // friend who also appears among playmates is marked only in avatarList.
            val curPlaymateList = if(isClicked.not()) {
                state.playmateList?.map {
                    if (model.isTheSame(it)) {
                        when(model) {
                            is UserAvatarModel -> model.copy(
                                clicked = true
                            )
                            is ConvAvatarModel -> model.copy(
                                clicked = true
                            )
                            else -> it
                        }
                    } else {
                        it
                    }
                }
            } else {
                state.playmateList
            }

        } while (viewModelState.compareAndSet(
                expect = state,
                update = state.copy(
                    avatarList = curAvatarList,
                    playmateList = curPlaymateList
                )
            ).not()
        )
    }

    /**
     * Null emissions and emissions without data are skipped, so squadInfo keeps its last non-null
     * value rather than being cleared.
     */
    private fun collectSquadInfo() {
        viewModelScope.launch {
            SquadModule.get().squadFlow.collectLatest { model ->
                model?.data?.let { squadData ->
                    viewModelState.update {
                        it.copy(
                            squadInfo = squadData
                        )
                    }
                }
            }
        }
    }
}
