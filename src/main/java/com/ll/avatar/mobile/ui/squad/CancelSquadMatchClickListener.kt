/*
 * Forwards a tap to the squad panel, cancelling the match ticket id fixed when this listener was
 * built.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

class CancelSquadMatchClickListener(
    private val fragment: SquadPanelFragment,
    private val matchTicketId: String
) : View.OnClickListener {

    @SingleClick
    override fun onClick(v: View) {
        fragment.cancelSquadMatch(matchTicketId)
    }
}
