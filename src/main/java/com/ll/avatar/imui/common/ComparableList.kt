/*
 * Lets a list be diffed as one adapter item; identity uses the list's content hash, and content
 * uses element-wise equality.
 */
package com.ll.avatar.imui.common

import com.ll.avatar.imui.common.adapter.DataComparable

class ComparableList<T>(val list: List<T>) : DataComparable<ComparableList<T>> {
    override fun areItemsTheSame(newItem: ComparableList<T>): Boolean {
        return list.hashCode() == newItem.list.hashCode()
    }

    override fun areContentsTheSame(newItem: ComparableList<T>): Boolean {
        return list == newItem.list
    }
}
