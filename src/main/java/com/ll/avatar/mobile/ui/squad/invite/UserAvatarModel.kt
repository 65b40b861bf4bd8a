/*
 * Holds one user entry for the squad invite avatar list, adding a user id, a number id and a
 * presence status to AvatarActionModel. The status decides whether the entry can be acted on and
 * which color and label the base composables show. NONE falls back to the base behavior for both.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.common.compose.AvatarActionModel

data class UserAvatarModel(
    val userId: String,
    val numberId: String,
    val status: Status = Status.NONE,
    override val name: String? = null,
    override val avatar: String? = null,
    override val clicked: Boolean = false,
    override val groupAvatars: List<String>? = null
) : AvatarActionModel(name, avatar, groupAvatars, clicked) {

    enum class Status {
        NONE, IN_SQUAD, PLAYING, ONLINE
    }

    /**
     * Two models count as the same user when their userId matches, even if name, avatar, status or
     * click state differ.
     */
    override fun isTheSame(other: AvatarActionModel): Boolean {
        return other is UserAvatarModel && other.userId == this.userId
    }

    /**
     * The entry is enabled only if the base allows it and the user is NONE or ONLINE, so IN_SQUAD
     * and PLAYING users can never be acted on.
     */
    override val isEnable: Boolean get() {
        return super.isEnable && (status == Status.NONE
                || status == Status.ONLINE)
    }

    @Composable
    override fun statusColor(): Color {
        // The when is exhaustive over Status, so adding a new value forces a branch here and in
        // statusText.
        return when (status) {
            Status.NONE -> super.statusColor()
            Status.IN_SQUAD -> colorResource(id = R.color.m2_1)
            Status.PLAYING -> colorResource(id = R.color.t3)
            Status.ONLINE -> colorResource(id = R.color.m3)
        }
    }

    @Composable
    override fun statusText(): String {
        return when (status) {
            Status.NONE -> super.statusText()
            Status.IN_SQUAD -> stringResource(id = R.string.friend_have_joined)
            Status.PLAYING -> stringResource(id = R.string.party_gaming)
            Status.ONLINE -> stringResource(id = R.string.party_online)
        }
    }
}
