/*
 * Wraps a string for diffing; identity and content both mean equal text, so any edit counts as a
 * different item.
 */
package com.ll.avatar.imui.common

import com.ll.avatar.imui.common.adapter.DataComparable

class ComparableString(val text: String) : DataComparable<ComparableString> {
    override fun areItemsTheSame(newItem: ComparableString): Boolean {
        return areContentsTheSame(newItem)
    }

    override fun areContentsTheSame(newItem: ComparableString): Boolean {
        return text == newItem.text
    }
}
