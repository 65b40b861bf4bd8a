/*
 * Item function that returns null for every item it receives.
 */
package com.ll.avatar.imui.chat.newfriends

object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
