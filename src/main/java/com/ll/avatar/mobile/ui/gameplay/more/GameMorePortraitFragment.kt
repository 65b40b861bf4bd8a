/*
 * Builds the in-game portrait "more" menu as a Compose screen and wires its buttons to sharing,
 * the member list, settings, quitting and audience invites. onCreateView first refreshes audience
 * parameters and the conversation list on the activity-scoped GamePlayViewModel, then renders that
 * view model's menu state. The member and settings actions open a GamePlayDialog on the parent
 * fragment's parent manager and then call dismissDialog to close the host. Sharing goes through
 * shareToOtherPlatform, which fetches a squad URL in a coroutine and passes the texts and the app
 * icon path to ShareBuilder.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.UriUtils
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.common.OnShareEvent
import com.ll.avatar.common.ShareBuilder
import com.ll.avatar.common.SharePlatform
import com.ll.avatar.imui.chatlist.data.getDrawableUri
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.gameplay.GamePlayViewModel
import com.ll.avatar.mobile.ui.gameplay.widgets.GamePlayDialog
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.launch

// 游戏更多-竖屏
class GameMorePortraitFragment(val dismissDialog: () -> Unit = {}) : Fragment() {

    // Scoped to this fragment; it is used only to generate the share URL.
    private val squadViewModel: SquadViewModel by viewModels()
    // Scoped to the activity, so the menu state and game actions are shared with the activity's
    // other screens.
    private val gamePlayViewModel: GamePlayViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Audience support comes from the squad module, and the second flag is true when the user
        // is not a formal member. This runs on every view creation, before the menu state is
        // collected.
        gamePlayViewModel.updateAudienceParams(SquadModule.get().supportAudience, !SquadModule.get().isFormalMember())
        gamePlayViewModel.loadConvList()
        // The composeView label lets the nested dialog lambdas reach the ComposeView's resources,
        // because inside those apply blocks this is the dialog or the Bundle.
        return ComposeView(requireContext()).apply composeView@{
            setContent {
                GameMoreScreen(
                    menuUIState = gamePlayViewModel.menuDialogUISate.collectAsState().value,
                    onWeChatShare = { shareToOtherPlatform(SharePlatform.WeChat) },
                    onQQShare = { shareToOtherPlatform(SharePlatform.QQ) },
                    onCopyLink = { shareToOtherPlatform(SharePlatform.CopyLink) },
                    onMembers = {
                        GamePlayDialog().apply {
                            // The members and settings actions use the same dialog class and
                            // differ only in the contentType and title arguments set here.
                            arguments = Bundle().apply {
                                putInt("contentType", 2)
                                // this@composeView is required here because an unqualified this
                                // refers to the Bundle being built.
                                putString("title", this@composeView.resources.getString(R.string.gameMenu_player))
                            }
                        }.show(parentFragment?.parentFragmentManager!!, "GameMembersDialog")
                        dismissDialog()
                    },
                    onSetting = {
                        GamePlayDialog().apply {
                            // contentType 1 is paired with the settings title, while the members
                            // branch passes 2.
                            arguments = Bundle().apply {
                                putInt("contentType", 1)
                                putString("title", this@composeView.resources.getString(R.string.gameMenu_setting))
                            }
                        }.show(parentFragment?.parentFragmentManager!!, "GameSettingDialog")
                        dismissDialog()
                    },
                    onQuit = {
                        DialogUtils.showCommonDialog(
                            parentFragment?.parentFragmentManager!!, iconText = "\uD83D\uDEAA",
                            title = getString(R.string.gameMenu_confirem_quit_game),
                            buttonContent = getString(R.string.common_confirm),
                            cancelContent = getString(R.string.common_Cancel),
                            onClickButton = { dialog ->
                                this@GameMorePortraitFragment.lifecycleScope.launch {
                                    // leaveGame runs in the fragment's lifecycleScope, and the
                                    // dialog dismissal and back press that follow do not wait for
                                    // it to finish.
                                    gamePlayViewModel.leaveGame()
                                }
                                dialog.dismiss()
                                activity?.onBackPressedDispatcher?.onBackPressed()
                                AvatarAnalytics.instance().onClick("leave_game", "gp_menu")
                            },
                            onClickCancel = { dialog ->
                                dialog.dismiss()
                                AvatarAnalytics.instance().onClick("back_game", "gp_menu")
                            },
                            outsideCancelable = true
                        )
                        dismissDialog()
                        AvatarAnalytics.instance().onClick("leave", "gp_menu")
                    },
                    onInviteAudience = {
                        if (!it.clicked) {
                            // Items already marked clicked are skipped. The vibration and success
                            // toast fire only when the suspending invite returns true.
                            lifecycleScope.launch {
                                val invited = gamePlayViewModel.inviteAudience(it)
                                if (invited) {
                                    DeviceUtils.clickVibrate(requireActivity())
                                    ToastUtils.normal(requireContext(), getString(R.string.share_succeed))
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    // Launches a coroutine that requests a squad share URL and then builds and starts a share to
    // the chosen platform using localized invite texts.
    private fun shareToOtherPlatform(sharePlatform: SharePlatform) {
        lifecycleScope.launch {
            val shareUrl = squadViewModel.generateShareSquadUrl(false)
            // A null or empty URL shows the network error toast and ends the coroutine, so no
            // share is attempted.
            if (shareUrl.isNullOrEmpty()) {
                ToastUtils.normal(requireContext(), getString(R.string.common_network_error))
                return@launch
            }

            // A missing user or game name becomes an empty string, so the formatted texts still
            // build.
            val shareName = LoginModule.get().getCurrentUser()?.name ?: ""
            val gameName = SquadModule.get().squadGameFlow.value?.gameName ?: ""
            val drawableUri = getDrawableUri(requireContext(), R.mipmap.app_icon)
            // Resolves the app icon resource to a file path so it can be used as the share
            // picture.
            val iconPath = UriUtils.uri2File(drawableUri).absolutePath
            val openAppLink = requireContext().getString(R.string.party_tap_open_app_join_str_room,
                shareName, gameName, shareUrl)
            val shareText = requireContext().getString(R.string.party_invite_you_play_str, gameName)
            val linkText = requireContext().getString(R.string.party_tap_join_str_room, shareName)

            ShareBuilder(requireActivity(), sharePlatform)
                .makeShareUrl(shareUrl)
                .makeShareTitle(shareText)
                .makeShareDesc(linkText)
                .makeSharePicPath(iconPath)
                .makeCopyText(openAppLink)
                .makeOnShareEvent {
                    // A finished share closes the host menu for WeChat and QQ, but the menu stays
                    // open after copying the link.
                    if (it is OnShareEvent.Finished && sharePlatform != SharePlatform.CopyLink) {
                        dismissDialog.invoke()
                    }
                    false
                }
                .build().share()
        }
    }

}
