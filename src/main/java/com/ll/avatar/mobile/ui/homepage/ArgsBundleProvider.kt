/*
 * Supplies the fragment's arguments bundle whenever it is called, and throws IllegalStateException
 * when the fragment has no arguments set.
 */
package com.ll.avatar.mobile.ui.homepage

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgsBundleProvider(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
