/*
 * Wraps a fragment as a no-argument function that always returns that same instance.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

/**
 * Fragment producer для viewModels в SquadPanelFragment
 */
class SquadPanelFragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
