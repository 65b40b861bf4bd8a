/*
 * Wraps a ServerListItem as a selectable list entry that starts unselected.
 */
package com.ll.avatar.mobile.splash

data class ChooseBean(
    val __typename: String = "ChooseItem",
    val id: String,
    val data: ServerListItem,
    var select: Boolean? = false
)
