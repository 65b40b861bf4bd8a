/*
 * Binds voice messages by handing the model's playable audio message and the holder's
 * audioPlayHelper to the AudioPlayView in the layout.
 */
package com.ll.avatar.imui.chat.viewholders

import androidx.viewbinding.ViewBinding
import com.ll.avatar.imui.chat.audio.AudioPlayView
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.R

class ChatVoiceViewHolder(
    binding: ViewBinding,
    eventHandler: ChatItemEventHandler? = null
) :
    ChatViewHolder(binding, eventHandler) {

    private val audioPlayView: AudioPlayView = binding.root.findViewById(R.id.audioPlayView)

    override fun onDetachViewModel(oldModel: MessageUIModel?) {

    }

    override fun onAttachViewModel(
        newModel: MessageUIModel?,
        payloadVal: Int
    ) {
        // Runs on every attach, whatever the payload. A null model passes null.
        audioPlayView.setAudioMessage(newModel?.audioPlayableMsg, audioPlayHelper)
    }
}
