/*
 * Returns the hosting activity's default ViewModel factory, read at each call; requireActivity
 * throws if the fragment is not attached.
 */
package com.ll.avatar.imui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactorySupplier1(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
