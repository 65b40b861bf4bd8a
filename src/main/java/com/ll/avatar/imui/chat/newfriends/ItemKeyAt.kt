/*
 * Maps an index to key of the item at that index in items.
 */
package com.ll.avatar.imui.chat.newfriends

private class ItemKeyAt(private val key: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return key.invoke(items[p1])
    }
}
