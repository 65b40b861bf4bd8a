/*
 * Parameterless callback; each call does nothing and simply returns Unit.
 */
package com.ll.avatar.imui.chat.newfriends

object NoOpUnitAction : Function0<Unit> {
    override fun invoke() {}
}
