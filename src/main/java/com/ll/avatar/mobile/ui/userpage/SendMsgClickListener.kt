/*
 * Forwards each click on its view to the fragment's sendMsg; the clicked view itself is not used.
 */
package com.ll.avatar.mobile.ui.userpage

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

internal class SendMsgClickListener(private val fragment: UserPageFragment) :
    View.OnClickListener {
    @SingleClick
    override fun onClick(v: View) {
        fragment.sendMsg()
    }
}
