/*
 * Each call returns the default ViewModel factory of the activity currently hosting the given
 * fragment.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory by {
    fragment.requireActivity().defaultViewModelProviderFactory
}
