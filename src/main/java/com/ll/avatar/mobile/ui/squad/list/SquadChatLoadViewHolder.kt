/*
 * Holder for the trailing load row; it shows no message, so both model hooks are empty.
 */
package com.ll.avatar.mobile.ui.squad.list

import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.databinding.SquadChatLoadItemBinding

class SquadChatLoadViewHolder(private val mBinding: SquadChatLoadItemBinding) : SquadChatViewHolder(mBinding) {

    override fun onAttachViewModel(newModel: MessageUIModel?, payloadVal: Int) {

    }

    override fun onDetachViewModel(oldModel: MessageUIModel?) {

    }
}
