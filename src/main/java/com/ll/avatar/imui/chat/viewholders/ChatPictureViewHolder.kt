/*
 * Binds an image message row in two parts chosen by the payload. The content part sizes the
 * picture box from the model's width and height, then loads resourceURLMedium into the inner image
 * with Glide. The status part shows the progress ring only for an outgoing message whose status is
 * Sending. Detaching clears the inner image's Glide request.
 */
package com.ll.avatar.imui.chat.viewholders

import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.imui.view.RoundProgressBar
import com.ll.avatar.imui.view.message.MessageImageView
import com.ll.avatar.mobile.R
import com.ll.imlibrary.model.IMMessageStatus

/**
 * An image message: the picture (local file first, else the remote preview) and, while an
 * outgoing picture is sending, the progress ring.
 */
class ChatPictureViewHolder(
    binding: ViewBinding,
    eventHandler: ChatItemEventHandler? = null
) : ChatViewHolder(binding, eventHandler) {
    private val picImageView = binding.root.findViewById<MessageImageView>(R.id.picImageView)
    /**
     * Every use goes through ?., so a layout without picLoading just skips status updates.
     */
    private val picLoading = binding.root.findViewById<RoundProgressBar?>(R.id.picLoading)

    override fun onDetachViewModel(oldModel: MessageUIModel?) {
        picImageView?.imageView?.let { Glide.with(it).clear(it) }
    }

    override fun onAttachViewModel(newModel: MessageUIModel?, payloadVal: Int) {
        newModel ?: return
        if (needRefresh(payloadVal, MessageUIModel.PAY_LOAD_CONTENT)) {
            // Example: an 800 x 400 picture gets a box 160 dp wide and 80 dp high.
            picImageView?.setImageSize(newModel.width, newModel.height)
            picImageView?.imageView?.let {
                Glide.with(it).load(newModel.resourceURLMedium).into(it)
            }
        }
        if (needRefresh(payloadVal, MessageUIModel.PAY_LOAD_STATUS)) {
            picLoading?.visibility =
                if (newModel.isOutgoing && newModel.status == IMMessageStatus.Sending) View.VISIBLE else View.GONE
        }
    }
}
