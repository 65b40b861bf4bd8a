/*
 * Forwards each received value downstream after casting it to GameLoadingViewModelState and
 * converting it with toUIState. A value of any other type fails the cast.
 */
package com.ll.avatar.mobile.ui.gameplay

import kotlinx.coroutines.flow.FlowCollector

class GameLoadingUiStateCollector<T>(
    private val collector: FlowCollector<GameLoadingUIState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as GameLoadingViewModelState).toUIState())
    }
}
