/*
 * Returns the same fragment it was built with on every call.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.fragment.app.Fragment

class ThisFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
