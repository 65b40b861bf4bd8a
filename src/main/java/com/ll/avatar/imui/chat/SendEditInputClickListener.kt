/*
 * Click listener that passes each click to sendEditInput, with the SingleClick annotation on its
 * handler.
 */
package com.ll.avatar.imui.chat

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

class SendEditInputClickListener(private val fragment: ChatFragment) : View.OnClickListener {
    @SingleClick
    override fun onClick(view: View) {
        fragment.sendEditInput()
    }
}
