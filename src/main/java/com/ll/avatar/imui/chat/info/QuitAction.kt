package com.ll.avatar.imui.chat.info

/**
 * Calls quite once per invoke and keeps no state of its own.
 */
private class QuitAction(
    private val quite: () -> Unit
) : () -> Unit {
    override fun invoke() {
        quite()
    }
}
