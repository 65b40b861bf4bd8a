/*
 * Displays revoked-message notices and gray system messages in the chat list, using a text view
 * and an edit button. On attach, the holder hides the edit button, drops any earlier LiveData
 * observation, and then picks one path. System UI models load their text as LiveData, which is
 * observed with the holder's lifecycle owner. Other incoming revoked messages show a formatted
 * string with the sender name. Outgoing revoked text messages show a fixed string and may show the
 * edit button. Detach removes the observer, so a recycled holder stops receiving the old model's
 * text.
 */
package com.ll.avatar.imui.chat.viewholders

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ll.avatar.imui.chat.list.MessageSystemUIModel
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ChatSystemMessageItemBinding
import com.ll.imlibrary.db.entity.TextMessageContent
import com.ll.imlibrary.model.LIMMsgContentType

class ChatSystemGrayViewHolder(
    binding: ChatSystemMessageItemBinding,
    eventHandler: ChatItemEventHandler) :
    ChatViewHolder(binding, eventHandler) {

    private val systemTextTextView = binding.contentTextView
    private val tvEdit = binding.tvEdit
    private var textData: LiveData<String>? = null
    /**
     * The observer is kept in one field so that removeObserver can find the exact instance that
     * was registered earlier.
     */
    private val textObserver = object : Observer<String> {
        override fun onChanged(t: String) {
            systemTextTextView.setText(t ?: "")
        }
    }

    override fun onDetachViewModel(oldModel: MessageUIModel?) {
        textData?.removeObserver(textObserver)
    }

    override fun onAttachViewModel(newModel: MessageUIModel?, payloadVal: Int) {
        tvEdit.visibility = View.GONE
        // Holders are reused, so without this the previous model's LiveData would keep writing
        // into this view.
        textData?.removeObserver(textObserver)
        if (newModel?.msgType == LIMMsgContentType.Revoked) {
            if (newModel.isIncoming) {
                if (newModel is MessageSystemUIModel) {
                    // When lifecycleOwner is null, nothing is loaded and the text view keeps
                    // whatever it showed before.
                    lifecycleOwner?.let {
                        textData = newModel.loadMsgData(binding.root.context, it)
                        textData?.observe(it, textObserver)
                    }
                } else {
                    val senderName = newModel.senderName
                    systemTextTextView.text =
                        binding.root.context.getString(R.string.chat_delete_a_message, senderName)
                }
            } else {
                systemTextTextView.text =
                    binding.root.context.getString(R.string.chat_you_delete_a_message)
                val content = newModel.content
                if (content is TextMessageContent) {
                    content.text?.let {
                        // Blank text such as "  " leaves the edit button hidden.
                        if (it.trim().isNotEmpty()) {
                            tvEdit.visibility = View.VISIBLE
                            // The click reads newModel.content again when tapped, and passes "" if
                            // its text is null.
                            tvEdit.setOnClickListener {
                                eventHandler?.onEditRevokedMessage(
                                    (newModel.content as TextMessageContent).text ?: ""
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // 这个类型是 系统消息( 系统灰色透明气泡 ）
            if (newModel is MessageSystemUIModel) {
                lifecycleOwner?.let {
                    textData = newModel.loadMsgData(binding.root.context, it)
                    textData?.observe(it, textObserver)
                }
            } else {
                // A null model also lands here, because its msgType check fails, and the text is
                // then set to null.
                systemTextTextView.text = newModel?.text
            }
        }
    }
}
