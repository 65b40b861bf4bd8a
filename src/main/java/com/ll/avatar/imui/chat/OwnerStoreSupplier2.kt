/*
 * Like OwnerStoreSupplier1, each invoke calls ownerProducer afresh and returns that owner's
 * ViewModelStore.
 */
package com.ll.avatar.imui.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreSupplier2(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val store = ownerProducer().viewModelStore

        return store
    }
}
