/*
 * Returns the hosting activity's ViewModelStore on each call, so ViewModels kept there are shared
 * with the activity.
 */
package com.ll.avatar.imui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreSupplier1(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
