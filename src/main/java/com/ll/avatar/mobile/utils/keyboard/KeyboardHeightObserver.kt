package com.ll.avatar.mobile.utils.keyboard

/**
 * Height 0 reports the keyboard closed. Orientation comes from the activity configuration.
 */
fun interface KeyboardHeightObserver {
    /**
     * Called when keyboard height changed.
     *
     * @param height Total height of the keyboard, in pixels.
     * @param orientation [Configuration.ORIENTATION_PORTRAIT] or
     * [Configuration.ORIENTATION_LANDSCAPE]
     */
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
