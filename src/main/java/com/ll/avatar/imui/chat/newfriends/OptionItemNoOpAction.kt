/*
 * No-argument callback that returns immediately and has no side effects.
 */
package com.ll.avatar.imui.chat.newfriends

object OptionItemNoOpAction : Function0<Unit> {
    override fun invoke() {}
}
