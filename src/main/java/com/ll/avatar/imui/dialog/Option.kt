/*
 * A selectable option whose title identifies it and whose optional description and selected flag
 * are diffable content.
 */
package com.ll.avatar.imui.dialog

import com.ll.avatar.imui.common.adapter.DataComparable

class Option(
    val title: String,
    val desc: String = "",
    var selected: Boolean = false

) : DataComparable<Option> {
    override fun areItemsTheSame(newItem: Option): Boolean {
        // Options with equal titles count as the same item.
        return this.title == newItem.title
    }

    override fun areContentsTheSame(newItem: Option): Boolean {
        return this == newItem
    }

}
