/*
 * Binds plain text messages by finding the message TextView in a generic binding and copying the
 * model's text into it.
 */
package com.ll.avatar.imui.chat.viewholders

import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.R

class ChatTextViewHolder(
    binding: ViewBinding,
    eventHandler: ChatItemEventHandler? = null
) :
    ChatViewHolder(binding, eventHandler) {
    private val contentText =
        binding.root.findViewById<TextView>(R.id.mesaageTextView)

    /**
     * Nothing is registered on attach, so there is nothing to release.
     */
    override fun onDetachViewModel(oldModel: MessageUIModel?) {

    }

    override fun onAttachViewModel(
        newModel: MessageUIModel?,
        payloadVal: Int
    ) {
        // Whether the text is rewritten is left to needRefresh, called with the content payload
        // flag.
        if (needRefresh(
            payloadVal,
            MessageUIModel.PAY_LOAD_CONTENT
        )
        ) {
            contentText?.text = newModel?.text
        }
    }
}
