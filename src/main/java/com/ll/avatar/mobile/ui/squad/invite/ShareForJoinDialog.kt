package com.ll.avatar.mobile.ui.squad.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.squad.entity.SquadGameInfoModel
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.pure_ext.toast
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable

class ShareForJoinDialog(
    gameInfoModel: SquadGameInfoModel
) : DialogFragment() {
    /**
     * Scoped to this dialog; the factory builds it for the PlayerForConv share type with the given
     * game info.
     */
    val mViewModel: InviteShareViewModel by viewModels {
        InviteShareViewModelFactory(InviteShareType.PlayerForConv, gameInfoModel)
    }

    /**
     * Scoped to the hosting activity, so the logged ids come from the squad state that activity
     * already holds.
     */
    val squadViewModel : SquadViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ShareForJoinScreen(
                    uiState = mViewModel.uiState.collectAsState().value,
                    onBack = {
                        this@ShareForJoinDialog.dismissAllowingStateLoss()
                    },
                    // Guarded by the network-check and single-click aspects
                    onShare = @NetworkCheck @SingleClick {
                        // Only entries not yet marked clicked trigger a share, so repeat taps on
                        // the same target log and send nothing.
                        if (!it.clicked) {
                            val data = squadViewModel.squadData.value?.data
                            val analytics = AvatarAnalytics.instance()
                            // If the squad data has not loaded yet, the event is still logged,
                            // with empty team and map ids.
                            analytics.onClick(
                                "invite_share_friend_share",
                                "team_page",
                                mapOf(
                                    "team_id" to (data?.squadId ?: ""),
                                    "map_id" to (data?.gameId ?: "")
                                )
                            )
                            DeviceUtils.clickVibrate(this@ShareForJoinDialog.requireContext())
                            mViewModel.shareToConv(it)
                            this@ShareForJoinDialog.toast(R.string.share_succeed)
                        }
                    }
                )
            }
        }.let {
            // The returned view becomes the dialog content, at full width and with its height
            // wrapping the content.
            makeDialogDraggable(
                it,
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
