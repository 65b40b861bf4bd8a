/*
 * One menu row, with an id of any type, a label and a selection flag.
 */
package com.ll.avatar.mobile.ui.common.list

data class MenuItem<T>(
    val id: T,
    val text: String,
    val selected: Boolean = false
)
