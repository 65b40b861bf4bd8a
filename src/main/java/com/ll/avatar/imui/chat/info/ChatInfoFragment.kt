/*
 * Shows a Compose settings screen for one conversation, whose id and type come from navigation
 * arguments and seed the view model. The composable collects the view model's UI state and fills
 * the analytics map from it. It sends each user action to a private handler, branching on whether
 * the state is a group chat or a single chat. Handlers either navigate to the members, user page
 * or text edit destinations, or launch a coroutine that calls a view model method. Those
 * coroutines pop back to the conversation list on success or show a toast on failure. Leaving a
 * group goes through a confirm dialog whose button action calls realLeaveGroup.
 */
package com.ll.avatar.imui.chat.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.anlytics.toAnalyticsMap
import com.ll.avatar.imui.members.MembersFragmentArgs
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.textedit.TextEditFragment
import com.ll.avatar.mobile.ui.textedit.TextEditViewModel
import com.ll.avatar.mobile.ui.userpage.UserPageFragmentArgs
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatInfoFragment : Fragment(), AnalyticsPage {

    private val args: ChatInfoFragmentArgs by navArgs()
    /**
     * The factory passes convId and convType from the navigation arguments, so the view model is
     * bound to the conversation this fragment was opened for.
     */
    private val mViewModel by viewModels<ChatInfoViewModel>() {
        ChatInfoViewModelFactory(args.convId, args.convType)
    }
    /**
     * Stays null until editGroupName fetches it from a shared owner and installs the rename
     * callback.
     */
    var editViewModel: TextEditViewModel? = null

    /**
     * getAnalyticsParams returns this same live map, so readers see whatever the latest
     * recomposition wrote into it.
     */
    private val basicAnalyticsMap: MutableMap<String, Any> = mutableMapOf()
    override val analyticsPanelId: String = ""
    override fun getAnalyticsParams(): Map<String, Any> = basicAnalyticsMap

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsState recomposes this content whenever uiState emits, so the analytics
                // update and every action lambda below read the current state.
                val state = mViewModel.uiState.collectAsState()
                val isSingle = state.value is SingleChatInfoUIState
                val paramMap = state.value.chatInfoModel.uniqueKey.toAnalyticsMap()
                // This runs during composition and so repeats on every recomposition. Repeated
                // keys are overwritten with fresh values and nothing is removed.
                basicAnalyticsMap.putAll(paramMap)
                // session_role is added only once myRole is non-null.
                mViewModel.myRole?.let { role ->
                    basicAnalyticsMap.put("session_role", role.toInt())
                }
                ChatInfoScreen(uiState = state.value,
                    onBack = {
                        findNavController().popBackStack()
                    },
                    toMemberList = { jumpToMemberList(it) },
                    toUserDetail = { jumpToUserDetail(it) },
                    addMember = {
                        when (val currentState = state.value) {
                            is GroupChatInfoUIState -> addMembers(currentState)
                            is SingleChatInfoUIState -> createConversation(currentState)
                        }
                    },
                    removeMember = {
                        when (val currentState = state.value) {
                            is GroupChatInfoUIState -> removeGroupMember(currentState)
                            is SingleChatInfoUIState -> Unit
                        }
                    },
                    editGroupName = { editGroupName(state.value.groupName()) },
                    switchPin = { realPinConv(it) },
                    switchMute = { realMuteConv(it) },
                    quit = {
                        when (val currentState = state.value) {
                            is GroupChatInfoUIState -> {
                                // A user who is no longer in the group has nothing to leave, so
                                // only the local snapshot is deleted, with no confirmation.
                                if (!currentState.imInGroup) {
                                    realDeleteSnapshot()
                                } else {
                                    // The confirm button runs LeaveGroupConfirmAction, which
                                    // launches realLeaveGroup; cancel just closes the dialog.
                                    DialogUtils.showCommonDialog(
                                        this@ChatInfoFragment,
                                        iconText = "\uD83D\uDE34",
                                        desc1 = getString(R.string.chatsetting_confirm_leave_group),
                                        buttonContent = getString(R.string.chatlist_leave),
                                        cancelContent = getString(com.ll.avatar.rn.R.string.common_cancel),
                                        onClickButton = LeaveGroupConfirmAction(this@ChatInfoFragment),
                                        onClickCancel = { }
                                    )
                                }
                            }

                            is SingleChatInfoUIState -> deleteChat()
                        }
                    },
                    isPreview = false
                )
            }
        }
    }

    /**
     * Removing and adding members both open membersFragment with the conversation id and current
     * size; only the mode string differs.
     */
    private fun removeGroupMember(uiState: GroupChatInfoUIState) {
        val bundle =
            MembersFragmentArgs("REMOVE_MEMBER", args.convId, uiState.groupSize).toBundle()
        findNavController().navigate(
            R.id.membersFragment, bundle, NavUtils.navOptions
        )
    }

    private fun addMembers(uiState: GroupChatInfoUIState) {
        // Groups are capped here: with groupSize 100 a toast is shown and nothing opens, while
        // with 99 the add screen opens.
        if (uiState.groupSize >= 100) {
            ToastUtils.fail(requireContext(), getString(R.string.chatsetting_member_full))
            return
        }
        val bundle = MembersFragmentArgs("ADD_MEMBER", args.convId, uiState.groupSize).toBundle()
        findNavController().navigate(
            R.id.membersFragment, bundle, NavUtils.navOptions
        )
    }

    /**
     * From a single chat, adding someone opens the members screen in CREATE_CONVERSATION mode,
     * with conversation id 0 and the other user's id as the target.
     */
    private fun createConversation(uiState: SingleChatInfoUIState) {
        val bundle = MembersFragmentArgs("CREATE_CONVERSATION", 0, targetUserID = uiState.userID)
            .toBundle()
        findNavController().navigate(
            R.id.membersFragment, bundle, NavUtils.navOptions
        )
    }

    private var isFirst = true
    override fun onResume() {
        super.onResume()
        // The first resume refreshes with 0 and every later resume, such as returning from the
        // members screen, with 120.
        mViewModel.refreshData(if (isFirst) 0 else 120)
        isFirst = false
    }

    private fun editGroupName(groupName: String) {
        // This local args shadows the navArgs property for the rest of the method.
        val args = Bundle()
        args.putString("title", resources.getString(R.string.group_name))
        args.putString("defaultText", groupName)
        // The edit screen is handed limits of at most 15 and at least 1 for the new name.
        args.putInt("maxWords", 15)
        args.putInt("minWords", 1)
        args.putString("special", TextEditFragment.SpecialCategory.GroupName.value)

        // The owner falls back from the parent fragment to the activity to this fragment. The edit
        // destination reaches the doAction set below only if it resolves TextEditViewModel from
        // the same owner.
        val owner: ViewModelStoreOwner = parentFragment ?: activity ?: this
        editViewModel = ViewModelProvider(owner).get(TextEditViewModel::class.java)
        editViewModel?.apply {
            // The callback forwards the edited text to the view model. It is set before navigating
            // so it is in place when the edit screen produces a result.
            doAction = {
                mViewModel.editGroupName(it)
            }
        }
        findNavController().navigate(R.id.navigation_textedit, args, NavUtils.navOptions)
    }

    /**
     * Main.immediate starts the coroutine without a dispatch when already on the main thread. A
     * false result from pinConv, like one from muteConv below, shows the same failure toast.
     */
    private fun realPinConv(isPin: Boolean) = lifecycleScope.launch(Dispatchers.Main.immediate) {
        if (!mViewModel.pinConv(isPin)) {
            ToastUtils.fail(requireContext(), getString(R.string.chatsetting_set_remark_failed))
        }
    }

    private fun realMuteConv(isMute: Boolean) = lifecycleScope.launch(Dispatchers.Main.immediate) {
        if (!mViewModel.muteConv(isMute)) {
            ToastUtils.fail(requireContext(), getString(R.string.chatsetting_set_remark_failed))
        }
    }

    /**
     * This is internal so LeaveGroupConfirmAction can call it. popBackStack with false removes
     * every destination above the conversation list and keeps the list itself.
     */
    internal fun realLeaveGroup() = lifecycleScope.launch(Dispatchers.Main.immediate) {
        val ret = mViewModel.quitGroup()
        if (ret.isSuccess) {
            findNavController().popBackStack(R.id.navigation_conv_list, false)
        } else {
            // On failure the exception message is shown, with a fixed text when there is no
            // message.
            ToastUtils.fail(requireContext(), ret.exceptionOrNull()?.message ?: "Failed to leave the group")
        }
    }

    private fun deleteChat() = lifecycleScope.launch(Dispatchers.Main.immediate) {
        val ret = mViewModel.deleteConv()
        if (ret.isSuccess) {
            findNavController().popBackStack(R.id.navigation_conv_list, false)
        } else {
            // Any failure here shows the generic network error string rather than the exception
            // message.
            ToastUtils.normal(requireContext(), getString(R.string.common_network_error))
        }
    }

    private fun realDeleteSnapshot() = lifecycleScope.launch(Dispatchers.Main.immediate) {
        val ret = mViewModel.deleteConvSnapshot()
        if (ret.isSuccess) {
            findNavController().popBackStack(R.id.navigation_conv_list, false)
        } else {
            ToastUtils.fail(requireContext(), ret.exceptionOrNull()?.message ?: "Failed to delete conv snapshot")
        }
    }

    private fun jumpToUserDetail(userId: String) {
        val currentUser = LoginModule.get().currentUser
        // Tapping your own entry opens the user page with no arguments.
        if (userId == currentUser?.userID) {
            findNavController().navigate(R.id.navigation_user_page, null, NavUtils.navOptions)
        } else {
            // For other users the source is analyticsPanelId, which is empty in this fragment, and
            // the display source marks the request as coming from a group chat.
            val bundle = UserPageFragmentArgs(userId, source = analyticsPanelId, displaySource = FriendRequestSource.FRIEND_REQUEST_SOURCE_GROUP_CHAT.name).toBundle()
            findNavController().navigate(R.id.navigation_user_page, bundle, NavUtils.navOptions)
        }
    }

    private fun jumpToMemberList(groupSize: Int) {
        // A missing role is passed as -1.
        val args = MembersFragmentArgs("LIST_MEMBER", mViewModel.convId, groupSize, mViewModel.convType, mViewModel.myRole ?: -1)
            .toBundle()

        findNavController().navigate(
            R.id.membersFragment, args, NavUtils.navOptions
        )
    }
}
