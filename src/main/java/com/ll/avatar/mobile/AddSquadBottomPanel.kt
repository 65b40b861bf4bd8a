/*
 * Makes the squad bottom panel container visible, adds a new SquadBottomPanelFragment into it,
 * then marks initedBottomPanel.
 */
package com.ll.avatar.mobile

import android.view.View
import com.ll.avatar.mobile.ui.squad.SquadBottomPanelFragment

internal suspend fun addSquadBottomPanel(activity: MainActivity) {
    activity.apply {
        binding.fragmentSquadBottomPanel.visibility = View.VISIBLE

        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_squad_bottom_panel, SquadBottomPanelFragment())
            .commitAllowingStateLoss()
        initedBottomPanel = true
    }
}
