/*
 * Forwards each switch change, with its checked state, straight to switchMute.
 */
package com.ll.avatar.imui.chat.info

private class MuteSwitchAction(
    private val switchMute: (isChecked: Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        switchMute(isChecked)
    }
}
