/*
 * Returns the same fragment passed at construction on every call.
 */
package com.ll.avatar.imui.chat

import androidx.fragment.app.Fragment

internal class FragmentSupplier1(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
