/*
 * Each call returns the ViewModelStore of the activity currently hosting the given fragment.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore by { fragment.requireActivity().viewModelStore }
