/*
 * Forwards each value after casting it to MenuViewModelState and converting it with toUISate. A
 * value of any other type fails the cast.
 */
package com.ll.avatar.mobile.ui.gameplay

import kotlinx.coroutines.flow.FlowCollector

class MenuUiStateCollector<T>(
    private val collector: FlowCollector<MenuUIState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as MenuViewModelState).toUISate())
    }
}
