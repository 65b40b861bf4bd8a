/*
 * Groups the list items of one sub-type under a display label.
 */
package com.ll.avatar.mobile.ui.dressup

data class SubTabBean(
    val subType: String,
    val label: String,
    var listItems: List<ListItem> = listOf()
)
