/*
 * Returns the host activity's ViewModelStore, so fragment view models share the activity's scope;
 * invoke only while attached.
 */
package com.ll.avatar.mobile.splash_new

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
