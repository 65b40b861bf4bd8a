/*
 * Like ActivityStoreSupplier1, returns the hosting activity's ViewModelStore; the fragment must be
 * attached when this is invoked, or requireActivity throws.
 */
package com.ll.avatar.imui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreSupplier2(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val store = fragment.requireActivity().viewModelStore

        return store
    }
}
