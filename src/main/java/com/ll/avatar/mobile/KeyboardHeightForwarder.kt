/*
 * Writes each reported keyboard height into FloatingManager's keyboardHeightFlow, replacing the
 * previous value. The orientation is not used.
 */
package com.ll.avatar.mobile

import com.ll.avatar.mobile.ui.floating.floatingmanager.FloatingManager
import com.ll.avatar.mobile.utils.keyboard.KeyboardHeightObserver

class KeyboardHeightForwarder : KeyboardHeightObserver {
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        FloatingManager.getInstance().keyboardHeightFlow.value = height
    }
}
