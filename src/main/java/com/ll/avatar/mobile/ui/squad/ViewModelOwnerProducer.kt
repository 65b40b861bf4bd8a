/*
 * Supplies the fragment it was built with, as a view model owner.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.fragment.app.Fragment

class ViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
