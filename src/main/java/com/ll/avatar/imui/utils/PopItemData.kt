/*
 * Holds a text and an int icon; both diff checks use data-class equality, so changing either field
 * makes a different item.
 */
package com.ll.avatar.imui.utils

import com.ll.avatar.imui.common.adapter.DataComparable

data class PopItemData(val text: String, val icon: Int) : DataComparable<PopItemData> {
    override fun areItemsTheSame(newItem: PopItemData): Boolean {
        return this == newItem
    }

    override fun areContentsTheSame(newItem: PopItemData): Boolean {
        return this == newItem
    }

}
