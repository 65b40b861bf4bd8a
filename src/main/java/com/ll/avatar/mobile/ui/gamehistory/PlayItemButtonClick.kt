/*
 * Click handler for a player's action button. For a friend it opens a single-type chat; otherwise
 * it calls onAdd only when btnValid is true, and does nothing when it is false.
 */
package com.ll.avatar.mobile.ui.gamehistory

import android.os.Bundle
import com.ll.avatar.mobile.R
import com.obvivia.kmpozonelayer.domain.user.api.Player
import com.ll.imlibrary.model.LIMConvType

private class PlayItemButtonClick(
    private val isFriend: Boolean,
    private val goto: (Int, Bundle) -> Unit,
    private val btnValid: Boolean,
    private val onAdd: (String) -> Unit,
    private val player: Player,
) : () -> Unit {
    override fun invoke() {
        if (isFriend) {
            goto(
                R.id.appChatFragment, Bundle().apply {
                    // A null lim_id or user_id is stored as an empty string, so the chat screen
                    // always receives both keys.
                    putString("convId", player.lim_id ?: "")
                    putString("userId", player.user_id ?: "")
                    putInt("convType", LIMConvType.Single.value)
                }
            )
        } else if (btnValid) {
            onAdd(player.user_id ?: "")
        }
    }
}
