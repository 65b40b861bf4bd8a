/*
 * Chat row holder that binds nothing: attach and detach are both empty, so the row shows only its
 * inflated layout.
 */
package com.ll.avatar.imui.chat.viewholders

import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.databinding.ChatHideItemBinding

class ChatHideViewHolder(
        binding: ChatHideItemBinding,
        eventHandler: ChatItemEventHandler
) : ChatViewHolder(binding, eventHandler) {

    override fun onAttachViewModel(newModel: MessageUIModel?, payload: Int) {

    }

    override fun onDetachViewModel(oldModel: MessageUIModel?) {

    }

}
