/*
 * Lazily supplies the hosting activity's default ViewModel factory, for activity-scoped
 * ViewModels.
 */
package com.ll.avatar.mobile.ui.hometab

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class HomeTabActivityViewModelFactory(private val viewModelFragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun invoke() = viewModelFragment.requireActivity().defaultViewModelProviderFactory
}
