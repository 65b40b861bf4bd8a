/*
 * Receives adapter positions for drag moves and completed swipes from ItemTouchCallback.
 */
package com.ll.avatar.imui.common.adapter.swipe

interface ItemTouchHelperAdapterCallback {

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemSwiped(adapterPosition: Int)
}
