package com.ll.avatar.mobile.ui.userpage

import androidx.fragment.app.Fragment

class OwnerFragmentProducer(private val thisViewModels: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment on every call, making it the ViewModel owner.
     */
    override fun invoke(): Fragment = thisViewModels
}
