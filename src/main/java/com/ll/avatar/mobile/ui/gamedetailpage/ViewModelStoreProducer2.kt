/*
 * Each call returns the ViewModelStore of ownerProducer's result. The cast throws if that result
 * is not a ViewModelStoreOwner.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer2(private val ownerProducer: () -> Any) : () -> ViewModelStore by { (ownerProducer() as ViewModelStoreOwner).viewModelStore }
