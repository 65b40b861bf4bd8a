/*
 * Click handler on the squad screen that opens the floating-window permission dialog and then
 * leaves the screen.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import androidx.navigation.fragment.findNavController
import com.ll.avatar.mobile.ui.floating.floatingutils.FloatPermission
import com.ll.avatar.ui.aspectj.SingleClick

class FloatPermissionClickListener(val fragment: SquadFragment) : View.OnClickListener {
    // 去权限页
    @SingleClick
    override fun onClick(v: View?) {
        // Both arguments come from the hosting activity, not the fragment, because the fragment is
        // popped on the next step.
        FloatPermission.showFloatPermissionDialog(fragment.requireActivity(),
            fragment.requireActivity().supportFragmentManager)
        fragment.findNavController().popBackStack()
    }
}
