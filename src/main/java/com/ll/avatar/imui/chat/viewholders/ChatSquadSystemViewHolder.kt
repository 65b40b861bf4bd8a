/*
 * Binds a system-message row in the squad layout. The text comes either from LiveData loaded from
 * a MessageSystemUIModel or straight from the message's stored content, and the action button and
 * row click are reset on every bind. Detaching removes the observer before the row is reused.
 */
package com.ll.avatar.imui.chat.viewholders

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ll.avatar.imui.chat.list.MessageSystemUIModel
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.databinding.ChatSquadSystemMessageItemBinding
import com.ll.avatar.mobile.squad.entity.SquadEvent

class ChatSquadSystemViewHolder(binding: ChatSquadSystemMessageItemBinding,
                                eventHandler: ChatItemEventHandler
                                ): ChatViewHolder(binding, eventHandler) {
    private val systemTextTextView = binding.tvContent
    private val btnAction = binding.btnAction

    private val textObserver = Observer<String> {
        // A null value is shown as empty text.
        this.systemTextTextView.text = it ?: ""
    }
    private var textData: LiveData<String>? = null
    private var actionId: Long = 0L
    private var actionData: LiveData<SquadEvent>? = null
    override fun onDetachViewModel(oldViewModel: MessageUIModel?) {
        // Removing the observer stops the previous message's LiveData from updating this row once
        // it shows another message.
        textData?.removeObserver(textObserver)
        textData = null
        actionData = null
        actionId = 0
    }

    override fun onAttachViewModel(viewModel: MessageUIModel?, position: Int) {
        btnAction.visibility = View.GONE
        binding.root.setOnClickListener(null)
        if (viewModel is MessageSystemUIModel) {
            // With no lifecycleOwner, nothing is loaded and the text view keeps whatever it showed
            // before.
            lifecycleOwner?.let { lifecycleOwner ->
                textData = viewModel.loadMsgData(binding.root.context, lifecycleOwner)
                textData?.observe(lifecycleOwner, textObserver)
            }
        } else {
            // A null model or null content gives empty text; every occurrence of the first string
            // is replaced with the second.
            val text = (viewModel?.dbContent ?: "").replace("队伍", "房间")
            systemTextTextView.text = text
        }
    }
}
