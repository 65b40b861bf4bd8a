/*
 * Supplies the host activity's default ViewModel factory to a fragment; invoke only while
 * attached, since requireActivity throws otherwise.
 */
package com.ll.avatar.mobile.splash_new

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
