/*
 * Returns the ViewModelStore of whichever owner ownerProducer yields at call time, so the owner is
 * resolved lazily.
 */
package com.ll.avatar.imui.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreSupplier1(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
