/*
 * Pairs the items of an upward-arrow popup with the callback that gets the clicked index and item.
 */
package com.ll.avatar.imui.utils

class ArrowUpPopState(
    val list: List<PopItemData>,
    val onItemClick: (index: Int, data: PopItemData) -> Unit
)
