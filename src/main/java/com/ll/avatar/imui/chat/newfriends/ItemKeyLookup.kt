/*
 * Maps a list index to the key computed for the item there.
 */
package com.ll.avatar.imui.chat.newfriends

class ItemKeyLookup(private val key: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
