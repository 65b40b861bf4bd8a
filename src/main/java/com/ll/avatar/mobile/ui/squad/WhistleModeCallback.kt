/*
 * Finishes a whistle toggle: it stops the button job, applies the reported mode and clears
 * isWhistleRunning so clicks are accepted again.
 */
package com.ll.avatar.mobile.ui.squad

class WhistleModeCallback(
    private val fragment: SquadFragment
) : (Boolean) -> Unit {

    override fun invoke(whistleMode: Boolean) {
        fragment.stopEnableButtonJob()
        fragment.updateWhistleMode(whistleMode)
        fragment.isWhistleRunning = false
    }
}
