/*
 * A click listener that sends any tap on its view to the user page fragment to show the emoji
 * status.
 */
package com.ll.avatar.mobile.ui.userpage

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

class EmojiStatusClickListener(private val fragment: UserPageFragment) : View.OnClickListener {
    @SingleClick
    override fun onClick(v: View) {
        fragment.showEmojiStatus()
    }
}
