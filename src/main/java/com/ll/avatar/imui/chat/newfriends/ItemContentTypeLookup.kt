/*
 * Maps an index to the content type computed for the item there.
 */
package com.ll.avatar.imui.chat.newfriends

class ItemContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<*>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
