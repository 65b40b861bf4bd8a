/*
 * Taps vibrate the device, then pass the button's activated state to the panel's prepareForGame.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import android.widget.TextView
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.ui.aspectj.SingleClick

class PrepareGameClickListener(private val fragment: SquadPanelFragment, private val button: TextView) :
    View.OnClickListener {

    @SingleClick
    override fun onClick(v: View) {
        DeviceUtils.clickVibrate(fragment.requireContext())
        // The state is read at tap time, so the button's current activated state is passed.
        fragment.prepareForGame(button.isActivated)
    }
}
