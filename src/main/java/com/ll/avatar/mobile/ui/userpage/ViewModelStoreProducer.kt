/*
 * Returns the produced owner's view model store, and a produced object that is not a
 * ViewModelStoreOwner makes the cast throw.
 */
package com.ll.avatar.mobile.ui.userpage

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
