package com.ll.avatar.mobile.ui.gameplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

class GameLoadingFragment: Fragment() {

    val TAG = "GameLoadingFragment"

    /**
     * Shared with the host activity, so loading updates posted there reach this screen.
     */
    private val mPlayViewModel by activityViewModels<GamePlayViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Recomposes the screen each time the view model emits a new loading state.
                val currentState by mPlayViewModel.gameLoadUIState.collectAsState()
                GameLoadingScreen(currentState)
            }
        }
    }
}
