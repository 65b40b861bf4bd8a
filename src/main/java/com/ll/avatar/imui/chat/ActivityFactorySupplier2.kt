/*
 * Like ActivityFactorySupplier1, each call returns the hosting activity's default ViewModel
 * factory and fails through requireActivity when the fragment is detached.
 */
package com.ll.avatar.imui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactorySupplier2(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = fragment.requireActivity().defaultViewModelProviderFactory

        return factory
    }
}
