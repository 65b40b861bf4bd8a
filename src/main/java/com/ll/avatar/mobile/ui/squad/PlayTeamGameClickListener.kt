/*
 * Forwards a tap straight to the squad panel's playTeamGame, passing no arguments or view data.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

class PlayTeamGameClickListener(private val fragment: SquadPanelFragment) : View.OnClickListener {

    @SingleClick
    override fun onClick(v: View) {
        fragment.playTeamGame()
    }
}
