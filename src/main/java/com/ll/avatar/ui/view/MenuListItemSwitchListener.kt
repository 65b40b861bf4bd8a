/*
 * Forwards each SwitchButton state change to an optional Boolean callback, ignoring changes when
 * it is null.
 */
package com.ll.avatar.ui.view

class MenuListItemSwitchListener internal constructor(private val onSwitch: ((Boolean) -> Unit)?) :
    SwitchButton.OnSwitchListener {
    override fun onStateChange(currentState: Boolean) {
        onSwitch?.invoke(currentState)
    }
}
