/*
 * A producer function that always returns the fragment it was built with.
 */
package com.ll.avatar.mobile.ui.userpage

import androidx.fragment.app.Fragment

class OwnerFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
