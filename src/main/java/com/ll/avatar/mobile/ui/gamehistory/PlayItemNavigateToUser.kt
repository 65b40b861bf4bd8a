/*
 * Click handler that opens the user page with the player's user_id under the key userId. A null
 * user_id goes into the bundle as null.
 */
package com.ll.avatar.mobile.ui.gamehistory

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ll.avatar.mobile.R
import com.obvivia.kmpozonelayer.domain.user.api.Player

private class PlayItemNavigateToUser(
    private val goto: (Int, Bundle) -> Unit,
    private val player: Player,
) : () -> Unit {
    override fun invoke() {
        goto(R.id.navigation_user_page, bundleOf("userId" to player.user_id))
    }
}
