/*
 * Lazily supplies the hosting activity's ViewModelStore, so ViewModels are kept by the activity
 * rather than the fragment.
 */
package com.ll.avatar.mobile.ui.hometab

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class HomeTabActivityViewModelStore(private val viewModelFragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return viewModelFragment.requireActivity().viewModelStore
    }
}
