/*
 * Chat row that shows a custom message whose text arrives through LiveData. Attaching loads the
 * LiveData from the model and observes it with the adapter's lifecycle owner. Detaching removes
 * the observer and drops the reference, so a recycled holder stops receiving the old message's
 * text.
 */
package com.ll.avatar.mobile.ui.squad.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.ll.avatar.imui.chat.list.MessageCustomUIModel
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.databinding.SquadChatSystemItemBinding

class SquadChatCustomViewHolder(private val mBinding: SquadChatSystemItemBinding) :
    SquadChatViewHolder(mBinding) {

    private var textData: LiveData<CharSequence>? = null

    private val textObserver = Observer<CharSequence> { charSequence ->
        mBinding.tvContent.text = charSequence
    }

    /**
     * Nothing is observed unless the model is a MessageCustomUIModel and lifecycleOwner was set
     * before attaching. The payload value is not used.
     */
    override fun onAttachViewModel(newModel: MessageUIModel?, payloadVal: Int) {
        (newModel as? MessageCustomUIModel)?.also { customModel ->
            lifecycleOwner?.let {
                textData = customModel.loadMsgData(binding.root.context, it)
                textData?.observe(it, textObserver)
            }
        }
    }

    override fun onDetachViewModel(oldModel: MessageUIModel?) {
        textData?.removeObserver(textObserver)
        textData = null
    }
}
