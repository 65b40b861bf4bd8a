/*
 * Behaves like GotoRoleShareListener: each click on its view calls the fragment's gotoRoleShare,
 * and the view is ignored.
 */
package com.ll.avatar.mobile.ui.userpage

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

internal class GotoRoleShareListenerAlt(
    private val fragment: UserPageFragment
) : View.OnClickListener {

    @SingleClick
    override fun onClick(view: View) {
        fragment.gotoRoleShare()
    }
}
