/*
 * Builds a squad invite from push data, defaulting missing fields to empty strings, and renders
 * its title as a colored, truncated sender name followed by the invite text.
 */
package com.ll.avatar.mobile.invite.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.obvivia.kmpozonelayer.domain.squad.SquadInvitePushData
import com.ll.avatar.mobile.R
import java.io.Serializable

class SquadInviteUIModel(
    var squadID: String,
    val senderName: String,
    val senderUserID: String,
    override val iconURL: String,
    override val inviteTimeUnix: Long,
    val gameName: String,
    var gameId: String,
) : InviteUIModel, Serializable {
    constructor(list: SquadInvitePushData) : this(
        list.squadId ?: "",
        list.senderName ?: "",
        list.senderId ?: "",
        list.senderIconUrl ?: "",
        list.inviteTimeUnix,
        list.gameName ?: "",
        list.gameId ?: ""
    )

    override var ignore: Boolean = false

    @Composable
    override fun title(): AnnotatedString = buildAnnotatedString {
        withStyle(
            SpanStyle(color = colorResource(id = R.color.a1))
        ) {
            // Names longer than seven characters are cut and marked with an ellipsis, e.g.
            // "Alexander" becomes "Alexand…".
            append(senderName.take(7))
            if (senderName.length > 7) append("…")
        }
        withStyle(
            SpanStyle(color = colorResource(id = R.color.m1))
        ) {
            // The first format argument is an empty string; the sender name appears only in the
            // span above.
            append(stringResource(id = R.string.party_str_invite_you_play_str, "", gameName))
        }
    }

    override fun areItemsTheSame(newItem: InviteUIModel): Boolean {
        // Identity is squad plus sender, so two invites to the same squad from different senders
        // are separate items; any other invite type never matches.
        if (newItem is SquadInviteUIModel) {
            return this.squadID == newItem.squadID && this.senderUserID == newItem.senderUserID
        }
        return false
    }
}
