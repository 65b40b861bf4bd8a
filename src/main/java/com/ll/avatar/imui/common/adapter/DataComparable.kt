/*
 * Identity and content checks that the adapter's diff callback calls on old items.
 */
package com.ll.avatar.imui.common.adapter

interface DataComparable<D> {
    fun areItemsTheSame(newItem: D): Boolean
    fun areContentsTheSame(newItem: D): Boolean
}
