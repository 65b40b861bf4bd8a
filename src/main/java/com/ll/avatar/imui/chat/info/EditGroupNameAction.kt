/*
 * Wraps a no-argument callback so that each invoke calls editGroupName exactly once.
 */
package com.ll.avatar.imui.chat.info

private class EditGroupNameAction(
    private val editGroupName: () -> Unit
) : () -> Unit {
    override fun invoke() {
        editGroupName()
    }
}
