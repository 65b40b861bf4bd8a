/*
 * Exposes the fragment's join-room step as a no-argument callback, adding no work of its own.
 */
package com.ll.avatar.mobile.ui.homepage

internal class JoinRoomAction(
    private val fragment: UserFocusFragment
) : () -> Unit {
    override fun invoke() = fragment.joinRoomAction()
}
