/*
 * Resolves a ViewModelStore on each invoke by asking ownerProducer for the owner and reading its
 * viewModelStore.
 */
package com.ll.avatar.mobile.ui.squad

import kotlin.jvm.functions.Function0

/**
 * Store producer для получения ViewModelStore из владельца
 */
class SquadPanelStoreProducer(
    private val ownerProducer: () -> Any
) : Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        // This is a plain cast, so an owner that is not a ViewModelStoreOwner throws
        // ClassCastException.
        return (ownerProducer() as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
    }
}
