package com.ll.avatar.mobile.ui.gamematch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.StringUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.dialogfragment.DraggableType
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.launch

class GameMatchConfirmFragment : DialogFragment() {

    private val mMatchViewModel by viewModels<GameMatchViewModel>()

    /**
     * Stops repeated taps from sending overlapping confirm requests. lifecycleScope runs on the
     * main thread, so this check-and-set needs no locking.
     */
    private var requesting = false

    internal fun confirmMatch(assignId: String) = lifecycleScope.launch {
        if (requesting) {
            return@launch
        }
        requesting = true
        // Shows the network-error toast only when confirmMatch returns false. The flag is cleared
        // afterwards either way, so a failed attempt can be retried.
        if (!mMatchViewModel.confirmMatch(assignId)) {
            ToastUtils.normal(requireContext(), StringUtils.getString(R.string.common_network_error))
        }
        requesting = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext()).apply {
            setContent {
                val uiState by mMatchViewModel.obtainConfirmUIState().collectAsState()
                val countDownState by mMatchViewModel.obtainConfirmCountDownState().collectAsState()
                MatchConfirmScreen(
                    uiState, countDownState,
                    false,
                    onCloseClick = {
                        findNavController().popBackStack()
                    },
                    onConfirmClick = {
                        val assignId = uiState.matchAssignId
                        if (!uiState.meIsReady && !assignId.isNullOrBlank()) {
                            confirmMatch(assignId)
                        }
                    }
                )
            }
        }
        // Back press and outside touches do not close the dialog. Dragging can close it, and the
        // countdown ending pops it.
        return makeDialogDraggable(
            view,
            null,
            -2,
            R.drawable.bg_common_dialog,
            false,
            DraggableType.CONTENT,
            false,
            horizontalPadding = resources.getDimensionPixelOffset(R.dimen.dp_12),
            verticalPadding = resources.getDimensionPixelOffset(R.dimen.dp_6)
        )
    }
}
