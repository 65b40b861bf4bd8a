/*
 * Resolves a ViewModelStore by calling the owner producer on each use. The cast throws
 * ClassCastException if the owner is not a ViewModelStoreOwner.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> Any
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().let { (it as ViewModelStoreOwner).viewModelStore }
    }
}
