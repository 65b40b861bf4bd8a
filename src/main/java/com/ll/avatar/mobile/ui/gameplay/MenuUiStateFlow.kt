/*
 * Exposes a flow of menu view-model states as a flow of menu UI states by collecting the source
 * through MenuUiStateCollector.
 */
package com.ll.avatar.mobile.ui.gameplay

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MenuUiStateFlow(
    private val source: Flow<MenuViewModelState>
) : Flow<MenuUIState> {
    override suspend fun collect(collector: FlowCollector<MenuUIState>) {
        source.collect(MenuUiStateCollector(collector))
    }
}
