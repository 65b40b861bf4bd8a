/*
 * Shows the squad invite dialog as a Compose screen driven by InviteShareViewModel's state, and
 * routes each tap to a handler here. Most handlers first log an analytics click carrying the squad
 * and game ids from the activity-scoped SquadViewModel. They then share a generated link to an
 * external platform, open ShareForJoinDialog, or invite or share to one avatar. The game icon is
 * fetched with Glide when the view is built and kept in gameIconBitmap, so a later share can
 * attach it as the picture. External shares run in lifecycleScope: they wait for a share URL,
 * build a ShareBuilder, then dismiss the dialog.
 */
package com.ll.avatar.mobile.ui.squad.invite

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.common.OnShareEvent
import com.ll.avatar.common.ShareBuilder
import com.ll.avatar.common.SharePlatform
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadGameInfoModel
import com.ll.avatar.mobile.ui.common.compose.AvatarActionModel
import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.utils.Utils
import com.ll.avatar.pure_ext.bitmapToUri
import com.ll.avatar.pure_ext.toast
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable
import kotlinx.coroutines.launch

/**
 * With no argument, gameInfoModel reads squadGameFlow.value through !!, so building the fragment
 * while that flow holds null throws a NullPointerException.
 */
class InviteOrShareDialogFragment(
    val gameInfoModel: SquadGameInfoModel = SquadModule.get().squadGameFlow.value!!,
    private val pageFrom: InviteMemberPageFrom = InviteMemberPageFrom.CommonInvite,
    /** 是否是玩家 */
    private val isPlayer: Boolean = SquadModule.get().isFormalMember()
) : DialogFragment() {

    /**
     * Scoped to the hosting activity, so squadData and the room-permission switch act on the same
     * SquadViewModel instance the activity's other screens use.
     */
    val squadViewModel: SquadViewModel by activityViewModels()
    /**
     * The factory runs on first access: non-players get AudienceForConv and formal members get
     * PlayerForFriends, with the same gameInfoModel either way.
     */
    val viewModel: InviteShareViewModel by viewModels {
        InviteShareViewModelFactory(
            when {
                !isPlayer -> InviteShareType.AudienceForConv
                else -> InviteShareType.PlayerForFriends
            },
            gameInfoModel
        )
    }

    /**
     * Stays null until Glide delivers the icon; a share started before then goes out with an empty
     * picture path.
     */
    private var gameIconBitmap: Bitmap? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The icon load starts before the view is built, which gives it the most time to finish
        // before the user taps a share option.
        getGameIconBitmap()
        val view = ComposeView(requireContext())
        view.setContent {
            // collectAsState recomposes the screen on every new uiState value.
            val uiState by viewModel.uiState.collectAsState()
            InviteOrShareScreen(
                uiState = uiState,
                switchSquadType = {
                    squadViewModel.viewModelScope.launch {
                        squadViewModel.switchRoomPermission(it)
                    }
                },
                onWeChatShare = {
                    onInviteWeChat()
                },
                onQQShare = {
                    onInviteQq()
                },
                onCopyLink = {
                    onInviteCopy()
                },
                onQuit = {
                    dismissAllowingStateLoss()
                },
                onTapAvatar = {
                    onAvatarAction(it)
                },
                onShareAction = {
                    onInviteShareFriend()
                }
            )
        }
        // Wraps the ComposeView in a draggable container with wrap-content height and this
        // dialog's background drawable.
        return makeDialogDraggable(
            view,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            bgId = R.drawable.dialog_f_bg_c1_1
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each string resource id the view model posts is shown as a toast while this fragment's
        // lifecycle is active.
        viewModel.toastResIdLiveData.observe(this) { resId ->
            toast(resId)
        }
    }

    private fun getGameIconBitmap() {
        Glide.with(requireContext()).asBitmap()
            .load(gameInfoModel.gameIconUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    // Only a compressed copy of the loaded bitmap is kept; shareToOtherPlatform
                    // later turns it into the picture path.
                    gameIconBitmap = Utils.compressBitmap(resource)
                }

                // Nothing is released here; gameIconBitmap keeps its own reference to the
                // compressed bitmap.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    @NetworkCheck
    private fun onInviteWeChat() {
        val squadInfoResult = squadViewModel.squadData.value
        // When squad data is missing, the ids fall back to empty strings, so the analytics event
        // is still sent with blank values.
        val squadId = squadInfoResult?.data?.squadId ?: ""
        val gameId = squadInfoResult?.data?.gameId ?: ""
        AvatarAnalytics.instance()
            .onClick(
                "invite_wechat",
                "team_page",
                mapOf(
                    "team_id" to squadId, "map_id" to gameId
                )
            )

        shareToOtherPlatform(SharePlatform.WeChat)
    }

    @NetworkCheck
    private fun onInviteQq() {
        val squadInfoResult = squadViewModel.squadData.value
        val squadId = squadInfoResult?.data?.squadId ?: ""
        val gameId = squadInfoResult?.data?.gameId ?: ""
        AvatarAnalytics.instance()
            .onClick(
                "invite_qq",
                "team_page",
                mapOf(
                    "team_id" to squadId, "map_id" to gameId
                )
            )
        // Same flow as the WeChat handler; only the event name and the target platform differ.
        shareToOtherPlatform(SharePlatform.QQ)
    }

    private fun onInviteCopy() {

        val squadInfoResult = squadViewModel.squadData.value
        val squadId = squadInfoResult?.data?.squadId ?: ""
        val gameId = squadInfoResult?.data?.gameId ?: ""
        AvatarAnalytics.instance()
            .onClick(
                "invite_copy",
                "team_page",
                mapOf(
                    "team_id" to squadId, "map_id" to gameId
                )
            )
        // An empty game name or squad id only shows the copy-failed toast. The
        // shareToOtherPlatform call below runs only when both are present.
        if (gameInfoModel.gameName.isEmpty() || squadId.isEmpty()) {
            toast(R.string.tips_link_copied_failed)
            return
        }
        shareToOtherPlatform(SharePlatform.CopyLink)
    }

    @NetworkCheck
    private fun onAvatarAction(model: AvatarActionModel) {
        val squadInfoResult = squadViewModel.squadData.value
        val squadId = squadInfoResult?.data?.squadId ?: ""
        val gameId = squadInfoResult?.data?.gameId ?: ""
        AvatarAnalytics.instance().onClick(
            "invite_friend", "team_page", mapOf(
                "team_id" to squadId, "map_id" to gameId
            )
        )
        // The analytics click is logged before this check, so a disabled avatar records a click
        // and does nothing else. The success toast is shown right away and does not wait for any
        // result from the view model.
        when (model) {
            is ConvAvatarModel -> {
                if (model.isEnable) {
                    DeviceUtils.clickVibrate(requireContext())
                    toast(R.string.share_succeed)
                    viewModel.shareToConv(model)
                }
            }

            is UserAvatarModel -> {
                if (model.isEnable) {
                    viewModel.inviteFriends(model)
                    DeviceUtils.clickVibrate(requireContext())
                    toast(R.string.party_invite_succeed)
                }
            }
        }
    }

    private fun onInviteShareFriend() {
        val squadInfoResult = squadViewModel.squadData.value
        val squadId = squadInfoResult?.data?.squadId ?: ""
        val gameId = squadInfoResult?.data?.gameId ?: ""
        AvatarAnalytics.instance().onClick(
            "invite_share_friend", "team_page", mapOf(
                "team_id" to squadId, "map_id" to gameId
            )
        )

        // The new dialog is shown through parentFragmentManager before this one is dismissed, so
        // it is attached to the same manager and stays on screen after this dialog closes.
        ShareForJoinDialog(gameInfoModel = gameInfoModel).show(
            parentFragmentManager, "ShareForJoinDialog"
        )
        dismissAllowingStateLoss()
    }


    private fun shareToOtherPlatform(platform: SharePlatform) {
        lifecycleScope.launch {
            // A null or empty URL shows a network-error toast and leaves the dialog open; isPlayer
            // is passed so the URL can differ for audience and formal members.
            val shareUrl = squadViewModel.generateShareSquadUrl(isPlayer)
            if (shareUrl.isNullOrEmpty()) {
                toast(R.string.common_network_error)
            } else {
                val currentUser = LoginModule.get().currentUser
                // With no logged-in user the nickname is empty, and the text is still formatted
                // with an empty string in its place.
                val nickName = currentUser?.name ?: ""
                val gameName = gameInfoModel.gameName
                // This text is passed as the copy text, so CopyLink pastes the nickname, game name
                // and URL together. Title and description use only the game name and the nickname.
                val tips = requireContext().getString(
                    R.string.party_tap_open_app_join_str_room, nickName, gameName, shareUrl
                )
                val shareTitle = requireContext().getString(
                    R.string.party_invite_you_play_str, gameName
                )
                val shareDes = requireContext().getString(
                    R.string.party_tap_join_str_room, nickName
                )


                // An empty string is used both when the icon has not loaded yet and when
                // bitmapToUri returns null.
                val pic = gameIconBitmap?.let {
                    it.bitmapToUri() ?: ""
                } ?: ""

                // share() is followed by an unconditional dismissAllowingStateLoss, so the dialog
                // closes as soon as sharing is handed off, whatever the platform.
                ShareBuilder(requireActivity(), platform).makeShareUrl(shareUrl)
                    .makeShareTitle(shareTitle).makeShareDesc(shareDes).makeSharePicPath(pic)
                    .makeCopyText(tips).makeOnShareEvent { event ->
                        if (event is OnShareEvent.Finished) {
                            // A Finished event dismisses the dialog for WeChat and QQ; CopyLink is
                            // excluded from this callback. The listener always returns false.
                            if (platform != SharePlatform.CopyLink) {
                                dismissAllowingStateLoss()
                            }
                        }
                        false
                    }.build().share()
                // 分享非分享好友的方式，关闭弹窗
                dismissAllowingStateLoss()
            }

        }

    }
}
