/*
 * Shows the new-friends screen as Compose content inside a fragment and connects the screen's
 * callbacks to the view model and to navigation. The composable reads state from
 * viewModel.uiState. User actions such as answering requests, adding recent players and searching
 * call the view model on the IO dispatcher, then switch to Main to show a toast or navigate. A
 * back callback registered on attach reads the same uiState to decide whether to close the search
 * page or leave the screen. Toast messages sent through toastResIdLiveData are shown only while
 * the fragment's view exists.
 */
package com.ll.avatar.imui.chat.newfriends

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.userpage.UserPageFragmentArgs
import com.ll.avatar.mobile.ui.userpage.toastFriendOperationRet
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewFriendsFragment : Fragment(), AnalyticsPage {

    /**
     * The fallbacks apply only when the fragment has no arguments bundle at all; if the bundle
     * exists but lacks a key, Bundle itself returns 0 for getInt and false for getBoolean.
     */
    internal val viewModel: NewFriendsViewModel by viewModels {
        NewFriendsViewModelFactory(
            arguments?.getInt("enterPageIndex") ?: 0,
            arguments?.getBoolean("showBackNum") ?: true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {

                // collectAsState recomposes NewFriendScreen each time uiState emits a new value.
                val state by viewModel.uiState.collectAsState()

                NewFriendScreen(
                    uiState = state,
                    onBack = { findNavController().popBackStack() },
                    goto = { resId, bundle ->
                        findNavController().navigate(resId, bundle, NavUtils.navOptions)
                    },
                    handleRequest = { request: FriendRequestUIModel, isAccept: Boolean ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The result is mapped to Unit below, so the toast helper sees only
                            // success or failure; only accepting passes a success message.
                            val result = viewModel.handleRequest(request,isAccept)
                            withContext(Dispatchers.Main) {
                                // If the fragment has detached before the IO call finishes,
                                // context is null and no toast is shown.
                                context?.toastFriendOperationRet(
                                    result.map { },
                                    if (isAccept) getString(R.string.addFriend_add_success) else ""
                                )
                            }
                        }
                    },
                    addFriend = { player: RecentPlayerUIModel, source: String ->
                        AvatarAnalytics.instance().onClick(
                            "add_friend",
                            analyticsPanelId,
                            mapOf(
                                "to_user_id" to player.userId,
                                "map_id" to player.playedGameId,
                            )
                        )
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The add_friend click was logged above before this request runs, so
                            // it is recorded whether or not the request succeeds.
                            val result = viewModel.addFriend(player.userId,source)
                            withContext(Dispatchers.Main) {
                                context?.toastFriendOperationRet(result.map { })
                            }
                        }

                    },
                    copyID = { userID ->
                        ClipboardUtils.copyText(userID)
                        ToastUtils.normal(
                            requireContext(),
                            getString(R.string.profile_copy_id, userID)
                        )
                    },
                    onSearch = @SingleClick { key: String ->
                        KeyboardUtils.hideSoftInput(requireActivity())
                        // A blank query only hides the keyboard and starts no search.
                        if (key.isNotEmpty()) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                val userInfo = viewModel.searchUser(key)
                                val userId = userInfo?.identity?.user_id

                                // When the search finds no user or no user_id, nothing happens
                                // here: no navigation and no toast.
                                if (userId != null) {
                                    withContext(Dispatchers.Main) {
                                        goToUserPage(userId)
                                    }
                                }
                            }
                        }
                    },
                    toggleSearchPage = viewModel::toggleSearchPage,
                    clearUnreadRequest = viewModel::clearUnreadRequest,
                    onClearInputText = viewModel::clearInputText,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // requireContext is not reached after that point.
        viewModel.toastResIdLiveData.observe(viewLifecycleOwner) { stringRes ->
            ToastUtils.normal(requireContext(), getString(stringRes))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Back closes the search page first, otherwise leaves this screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The callback is created enabled and tied to this fragment's lifecycle, so while
                // the fragment is at least started it consumes every back press.
                override fun handleOnBackPressed() {
                    // For example, with the search page open, the first back press only toggles
                    // search closed, and a second press pops this screen.
                    if (viewModel.uiState.value.isSearchPageOpened) {
                        viewModel.toggleSearchPage()
                    } else {
                        findNavController().popBackStack()
                    }
                }
            }
        )
    }

    private fun goToUserPage(userId: String) {
        // An empty id skips navigation, so the user page is never opened without a user.
        if (userId.isNotEmpty()) {
            // The search source and this screen's panel id are passed so the user page can
            // attribute a later friend request to search.
            val args = UserPageFragmentArgs(
                userId,
                analyticsPanelId ?: "",
                FriendRequestSource.FRIEND_REQUEST_SOURCE_SEARCH.name
            ).toBundle()
            findNavController().navigate(
                com.ll.avatar.mobile.R.id.navigation_user_page,
                args,
                NavUtils.navOptions
            )
        }
    }

    /**
     * This fixed id tags the add_friend click event and is passed to the user page as its entry
     * panel.
     */
    override val analyticsPanelId: String
        get() = "friend_add"
}
