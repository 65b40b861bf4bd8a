/*
 * Binds a custom chat message as a game invitation card. On attach it loads the leader bust and
 * game icon, fills in the squad and game names, and sends taps on the content view to the
 * handler's game-share callback. On detach it resets the user image load and clears the subtitle.
 */
package com.ll.avatar.imui.chat.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.ll.avatar.imui.chat.list.MessageCustomUIModel
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.utils.BindingAdapters
import com.ll.avatar.ui.aspectj.SingleClick

class ChatGameInvitationViewHolder(
    binding: ViewBinding,
    eventHandler: ChatItemEventHandler,
) : ChatViewHolder(binding, eventHandler) {
    private val ivUser: ImageView = binding.root.findViewById(R.id.ivUser)
    private val ivGameCover: ImageView = binding.root.findViewById(R.id.ivGameCover)
    private val tvSubtitle: TextView = binding.root.findViewById(R.id.tvSubtitle)
    private val tvTitle: TextView = binding.root.findViewById(R.id.tvInvite)
    private val tvButton: TextView = binding.root.findViewById(com.ll.avatar.rn.R.id.tvButton)

    override fun onDetachViewModel(oldModel: MessageUIModel?) {

        Glide.with(binding.root)
            .load("").into(ivUser)

        tvSubtitle.text = null
    }

    override fun onAttachViewModel(newModel: MessageUIModel?, payload: Int) {
        // Non-custom models return early, so the views keep whatever the last binding or detach
        // left in them.
        val model = newModel as? MessageCustomUIModel ?: return
        BindingAdapters.setImageUrl(ivUser, model.leaderBust, 0)
        BindingAdapters.setImageUrl(ivGameCover, model.gameIcon, 0)

        tvTitle.text = model.squadName
        tvSubtitle.text = model.gameName


        // Each attach replaces the previous listener, so a tap always reports the model from the
        // latest bind.
        chatContentView?.setOnClickListener(object : View.OnClickListener {

            @SingleClick
            override fun onClick(v: View?) {
                val customModel = newModel as MessageCustomUIModel
                eventHandler?.onChatItemGameShareTap(customModel, v!!)
            }
        })


        // When isPlayer is true the label is the join string; otherwise it is the view-game
        // string.
        tvButton.setText(
            if (model.isPlayer()) R.string.common_Join else R.string.party_view_game
        )

        chatContentView?.setBackgroundColor(itemView.resources.getColor(com.ll.avatar.rn.R.color.q2))


    }

}
