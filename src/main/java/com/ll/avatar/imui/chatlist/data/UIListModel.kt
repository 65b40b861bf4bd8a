/*
 * Contract for a list row: the source that produced it, a priority, and an ordering.
 */
package com.ll.avatar.imui.chatlist.data

interface UIListModel : Comparable<UIListModel> {
    val sourceId: Any
    val priority: Int
}
