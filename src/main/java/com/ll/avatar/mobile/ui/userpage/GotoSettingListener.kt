/*
 * Forwards each click on its view to the fragment's gotoSetting, keeping no state and ignoring the
 * clicked view.
 */
package com.ll.avatar.mobile.ui.userpage

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

internal class GotoSettingListener(
    private val fragment: UserPageFragment
) : View.OnClickListener {

    @SingleClick
    override fun onClick(view: View) {
        fragment.gotoSetting()
    }
}
