/*
 * A function that returns null for every argument it receives.
 */
package com.ll.avatar.imui.chat.newfriends

private object ItemKeyDefault : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
