/*
 * Shows a dialog that lists conversations a squad invite can be shared into, drawn with Compose
 * from the invite view model's UI state. The fragment builds a ComposeView, collects that state
 * and passes it to ShareForJoinScreen. The back callback dismisses the dialog. The share callback
 * sends analytics, vibrates, calls shareToConv and shows a toast. The screen shows only the
 * header, an empty view or a lazy list, depending on whether the avatar list is null, empty or
 * filled. The list scrolls with a custom decay fling that stops once a step is no longer fully
 * consumed.
 */
package com.ll.avatar.mobile.ui.squad.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadGameInfoModel
import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.pure_ext.toast
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.partyui.ListProfile3_2
import com.ll.avatar.ui.compose.partyui.PageHeaderL1_5
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable
import java.util.ArrayList

/**
 * The default argument requires squadGameFlow to hold a value when the dialog is constructed,
 * because of the non-null assertion.
 */
class ShareForJoinDialog(
    gameInfoModel: SquadGameInfoModel = SquadModule.get().squadGameFlow.value!!
) : DialogFragment() {
    /**
     * Scoped to this fragment; the factory builds it with the PlayerForConv share type and the
     * game info the first time it is accessed.
     */
    val mViewModel: InviteShareViewModel by viewModels {
        InviteShareViewModelFactory(InviteShareType.PlayerForConv, gameInfoModel)
    }

    /**
     * Scoped to the activity, so this reads the squad data the squad screen already holds rather
     * than loading its own copy.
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
                        // Rows already marked clicked do nothing, which matches their "shared"
                        // label.
                        if (!it.clicked) {
                            // With no squad data loaded, team_id and map_id are sent as empty
                            // strings.
                            val data = squadViewModel.squadData.value?.data
                            AvatarAnalytics.instance().onClick(
                                "invite_share_friend_share",
                                "team_page",
                                mapOf(
                                    "team_id" to (data?.squadId ?: ""),
                                    "map_id" to (data?.gameId ?: "")
                                )
                            )
                            DeviceUtils.clickVibrate(this@ShareForJoinDialog.requireContext())
                            // The success toast follows directly after shareToConv returns; it
                            // does not wait on any result from it.
                            mViewModel.shareToConv(it)
                            this@ShareForJoinDialog.toast(R.string.share_succeed)
                        }
                    }
                )
            }
        }.let {
            // The ComposeView is passed through this helper with WRAP_CONTENT height, and the
            // value it returns becomes the fragment's view.
            makeDialogDraggable(
                it,
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}

/**
 * Picks the row button label from the clicked flag: the share label before sharing, the shared
 * label after.
 */
@Composable
private fun shareButtonText(convAvatarModel: ConvAvatarModel): String =
    stringResource(
        if (!convAvatarModel.clicked) {
            R.string.common_share
        } else {
            R.string.gameMenu_shared
        },
    )

@Composable
fun customFlingBehavior(): FlingBehavior {
    // A friction multiplier above 1 makes velocity decay faster than the default, so flings travel
    // a shorter distance.
    val flingSpec = exponentialDecay<Float>(frictionMultiplier = 1.1f)
    // Keyed on the spec, so the same behavior instance is reused across recompositions while the
    // spec compares equal.
    return remember(flingSpec) {
        DecayFlingBehavior(flingSpec)
    }
}

/** Flings with the given decay, handing each step to the scroll scope until it stops moving. */
private class DecayFlingBehavior(private val decay: DecayAnimationSpec<Float>) : FlingBehavior {
    /**
     * Returns the velocity left when the decay ends or is cancelled, so any nested scroll parent
     * can take over the rest.
     */
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        var velocityLeft = initialVelocity
        var lastValue = 0f
        AnimationState(0f, initialVelocity).animateDecay(decay) {
            // The animation reports absolute positions, so each frame scrolls by the change since
            // the previous frame, for example values 0, 30, 55 give deltas 30 and 25.
            val delta = value - lastValue
            val consumed = scrollBy(delta)
            lastValue = value
            velocityLeft = velocity
            // When the list takes less than the step by more than half a pixel, it has reached an
            // edge. For example, a delta of 25 with 10 consumed leaves 15, which cancels the
            // fling. velocityLeft then holds that frame's velocity.
            if (kotlin.math.abs(delta - consumed) > 0.5f) cancelAnimation()
        }
        return velocityLeft
    }
}

@Composable
fun ShareForJoinScreen(
    uiState: InviteShareUIState,
    onBack: () -> Unit,
    onShare: (ConvAvatarModel) -> Unit,
) {
    AvatarTheme {
        // Fixed at 463dp tall; the interop connection passes the list's nested scroll to the view
        // hierarchy hosting the ComposeView.
        Column(
            modifier = Modifier
                .nestedScroll(rememberNestedScrollInteropConnection())
                .fillMaxWidth()
                .height(463.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PageHeaderL1_5(
                Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                title = stringResource(R.string.gameMenu_share_friend),
                onBack = onBack,
            )
            val avatarList = uiState.avatarList
            // A null list means no data yet, unlike an empty list, which shows the empty view.
            if (avatarList == null) {
                // no list yet: only the header is shown
            } else if (avatarList.isEmpty()) {
                EmptyView(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    "\uD83D\uDE48",
                    stringResource(R.string.chatsetting_no_friend)
                )
            } else {
                LazyColumn(
                    flingBehavior = customFlingBehavior()
                ) {

                    items(avatarList) {
                        // Remembered per item, so the cast runs once for each item rather than on
                        // every recomposition.
                        val convAvatarModel = remember(it) {
                            it as ConvAvatarModel
                        }
                        ListProfile3_2(
                            title = convAvatarModel.name ?: "",
                            bottomDividerColor = Color.Transparent,
                            avatar = convAvatarModel.avatar ?: "",
                            groupAvatars = convAvatarModel.groupAvatars,
                            highLight = !convAvatarModel.clicked,
                            startString = shareButtonText(convAvatarModel),
                            onStartClick = {
                                onShare.invoke(convAvatarModel)
                            }
                        )
                    }
                }
            }

        }
    }
}

@Preview
@Composable
fun ShareForJoinScreenPreview() {
    // Builds 31 rows. Even indices pass three group avatar ids and true, odd indices pass null and
    // false, so both row variants appear in the preview.
    var arrayList = ArrayList<ConvAvatarModel>()
    repeat(31) {
        val boolean = it % 2 == 0
        arrayList.add(
            ConvAvatarModel(
                1,
                2,
                3,
                "小明${it}",
                "https://img2.baidu.com/it/u=1818181818,1818181818&fm=26&fmt=auto&gp=0.jpg",
                if (boolean) listOf("1", "2", "3") else null,
                boolean,
            )
        )
    }
    ShareForJoinScreen(
        uiState = InviteShareUIState(
            true,
            arrayList
        ),
        onBack = {},
        onShare = {},
    )
}

@Preview
@Composable
fun ShareForJoinScreenEmptyPreview() {
    // An empty, non-null list drives the screen into its EmptyView branch.
    var arrayList = ArrayList<ConvAvatarModel>()
    ShareForJoinScreen(
        uiState = InviteShareUIState(
            true,
            arrayList
        ),
        onBack = {},
        onShare = {},
    )
}
