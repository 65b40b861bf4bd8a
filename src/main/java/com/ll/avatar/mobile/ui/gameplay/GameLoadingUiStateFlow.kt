/*
 * Exposes a flow of loading view-model states as a flow of UI states. Collecting it collects the
 * source through GameLoadingUiStateCollector, which converts each value.
 */
package com.ll.avatar.mobile.ui.gameplay

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GameLoadingUiStateFlow(
    private val source: Flow<GameLoadingViewModelState>
) : Flow<GameLoadingUIState> {
    override suspend fun collect(collector: FlowCollector<GameLoadingUIState>) {
        source.collect(GameLoadingUiStateCollector(collector))
    }
}
