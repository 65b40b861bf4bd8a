/*
 * Maps an index to contentType of the item at that index; an out-of-range index throws.
 */
package com.ll.avatar.imui.chat.newfriends

private class ItemContentTypeAt(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items[p1])
    }
}
