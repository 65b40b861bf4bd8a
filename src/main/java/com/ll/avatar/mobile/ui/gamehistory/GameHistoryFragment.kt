/*
 * Shows one game record on a Compose screen, with its data loaded by the view model from
 * navigation arguments. onCreateView first copies the userID, gameId and recordId arguments into
 * the view model and starts the fetch. It then renders GameHistoryScreen from the view model's
 * singleGameRecord state. Adding a friend logs an analytics click, runs the request on the IO
 * dispatcher and shows the result as a toast on the main thread. The back and navigation callbacks
 * go through the fragment's nav controller.
 */
package com.ll.avatar.mobile.ui.gamehistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.anlytics.AvatarReportParams
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.ui.userpage.toastFriendOperationRet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameHistoryFragment : Fragment(), AnalyticsPage {
    companion object {
        const val GAME_HISTORY = "GameHistory"
    }

    override val analyticsPanelId: String get() = "self"
    /**
     * These values come from the view model, so they are empty strings until initData has run.
     */
    override fun getAnalyticsParams(): Map<String, Any> {
        return mapOf(
            AvatarReportParams.FromUserId.value to viewModel.userID,
            AvatarReportParams.ScriptId.value to viewModel.gameId
        )
    }

    val viewModel by viewModels<GameHistoryViewModel>()

    val TAG: String = GameHistoryFragment::class.simpleName ?: "GameHistoryFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs on every view creation, so a recreated view fetches the record again.
        initData()
        return ComposeView(requireContext()).apply {
            setContent {
                GameHistoryScreen(
                    viewModel.singleGameRecord.collectAsState().value,
                    onAdd = {
                        AvatarAnalytics.instance().onClick("add_friend", analyticsPanelId, mapOf("to_user_id" to it, "map_id" to viewModel.gameId))
                        lifecycleScope.launch(Dispatchers.IO) {
                            val result = viewModel.addFriend(it)
                            // 回到主线程更新 UI
                            withContext(Dispatchers.Main) {
                                // The context is null if the fragment was detached while the
                                // request ran, and then no toast is shown.
                                context?.toastFriendOperationRet(result)
                            }
                        }
                    },
                    goto = { destinationId, args -> findNavController().navigate(destinationId, args, NavUtils.navOptions) },
                    onBack = { findNavController().popBackStack() }
                )
            }
        }
    }

    private fun initData() {
        // A missing argument becomes an empty string, not null.
        viewModel.userID = arguments?.getString("userID") ?: ""
        viewModel.gameId = arguments?.getString("gameId") ?: ""
        viewModel.recordId = arguments?.getString("recordId") ?: ""
        viewModel.fetchSingleData()
    }

    override fun onResume() {
        super.onResume()
        LoggerUtil.debug(TAG, "onResume")
    }
}
