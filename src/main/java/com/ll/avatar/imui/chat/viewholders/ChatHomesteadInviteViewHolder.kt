/*
 * Shows a custom invitation as system text built from the game name, with a join button shown only
 * while the invite is recent. Detach does nothing, because attach sets both views on every bind.
 */
package com.ll.avatar.imui.chat.viewholders

import android.view.View
import com.ll.avatar.imui.chat.list.MessageCustomUIModel
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ChatHomesteadInvitationItemBinding

class ChatHomesteadInviteViewHolder(
    binding: ChatHomesteadInvitationItemBinding,
    eventHandler: ChatItemEventHandler,
) : ChatViewHolder(binding, eventHandler) {
    private val systemTextTextView = binding.contentTextView
    private val tvJoin = binding.tvJoin

    override fun onAttachViewModel(newModel: MessageUIModel?, payload: Int) {

        val model = newModel as? MessageCustomUIModel ?: return

        systemTextTextView.text = binding.root.context.getString(
            R.string.team_invite_to_str,
            model.gameName
        )

        // the join button is only offered for invitations younger than 30 minutes
        tvJoin.visibility =
            if (model.timestamp > 0 && System.currentTimeMillis() - model.timestamp < 30 * 60 * 1000L) {
                View.VISIBLE
            } else {
                // A timestamp of 0 or below lands here whatever its age. An invite sent 40 minutes
                // ago gives 2,400,000 ms, which is not under 1,800,000, so it is hidden too.
                View.GONE
            }

    }

    override fun onDetachViewModel(oldModel: MessageUIModel?) {

    }
}
