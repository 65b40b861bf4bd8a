package com.ll.avatar.imui.chat

import com.ll.imlibrary.model.IMState

/**
 * Collects and handles [IMState] changes for the [ChatViewModel].
 *
 * Listens for when IM becomes loaded and triggers
 * conversation loading and message event collection.
 *
 * @param viewModel the parent ViewModel for accessing dependencies
 */
internal class IMStateCollector(
    private val viewModel: ChatViewModel,
) {
    /**
     * Called when [IMState] changes. Triggers [ChatViewModel.loadConv]
     * and [ChatViewModel.startMsgEventCollect] once IM is loaded.
     *
     * @param state the current IM state
     */
    suspend fun onState(state: IMState) {
        // The flag is set before loading, so later states at or above STATE_LOADED skip this block
        // and loading starts only once.
        if (state >= IMState.STATE_LOADED && !viewModel.mIMLoaded) {
            viewModel.mIMLoaded = true
            viewModel.loadConv()
            viewModel.startMsgEventCollect()
        }
    }
}
