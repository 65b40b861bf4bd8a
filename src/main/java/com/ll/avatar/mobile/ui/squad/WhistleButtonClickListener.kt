/*
 * Toggles whistle mode when the squad button is clicked. It sets the fragment's isWhistleRunning
 * flag, starts startEnableButtonJob, and tells the Lua module to enter or leave the mode.
 * WhistleModeCallback later clears the flag.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import com.blankj.utilcode.util.VibrateUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.ui.aspectj.SingleClick

class WhistleButtonClickListener(
    private val fragment: SquadFragment
) : View.OnClickListener {

    @SingleClick
    override fun onClick(v: View?) {
        // Ignores clicks while an earlier toggle has not yet been cleared.
        if (fragment.isWhistleRunning) {
            LoggerUtil.error(fragment.TAG, "whistleRunning")
            return
        }
        fragment.isWhistleRunning = true
        fragment.startEnableButtonJob()
        if (fragment.curWhistleMode) {
            LuaModule.get().leaveWhistleMode()
        } else {
            LuaModule.get().enterWhistleMode()
            // Vibrates for 100 ms, only when entering whistle mode.
            VibrateUtils.vibrate(100L)
        }
        fragment.updateWhistleMode(!fragment.curWhistleMode)
    }
}
