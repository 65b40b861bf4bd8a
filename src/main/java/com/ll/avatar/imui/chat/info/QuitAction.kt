package com.ll.avatar.imui.chat.info

/**
 * Calls quit once per invoke and keeps no state of its own.
 */
private class QuitAction(
    private val quit: () -> Unit
) : () -> Unit {
    override fun invoke() {
        quit()
    }
}
