/*
 * Fetches the ViewModelStore from the owner producer on each call, so the owner is resolved
 * lazily.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
