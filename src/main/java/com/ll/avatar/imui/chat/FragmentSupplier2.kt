/*
 * Like FragmentSupplier1, each call returns the fragment passed at construction, unchanged.
 */
package com.ll.avatar.imui.chat

import androidx.fragment.app.Fragment

internal class FragmentSupplier2(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        val store = fragment

        return store
    }
}
