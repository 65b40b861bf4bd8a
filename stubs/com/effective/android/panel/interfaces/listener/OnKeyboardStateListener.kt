// Stand-in for panelSwitchHelper's OnKeyboardStateListener (com.effective.android, not served by the registry).
package com.effective.android.panel.interfaces.listener

interface OnKeyboardStateListener {
    fun onKeyboardChange(visible: Boolean, height: Int)
}
