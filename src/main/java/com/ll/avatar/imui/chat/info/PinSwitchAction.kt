/*
 * Forwards each pin switch change and its checked state to switchPin.
 */
package com.ll.avatar.imui.chat.info

private class PinSwitchAction(
    private val switchPin: (isChecked: Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        switchPin(isChecked)
    }
}
