/*
 * Forwards each click on its view to the fragment's showEmojiStatus, keeping no state and ignoring
 * the clicked view.
 */
package com.ll.avatar.mobile.ui.userpage

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

internal class ShowEmojiStatusClickListener(private val fragment: UserPageFragment) :
    View.OnClickListener {
    @SingleClick
    override fun onClick(v: View) {
        fragment.showEmojiStatus()
    }
}
