/*
 * Pairs a tab's displayed title with its type, which the tab adapter maps to a page.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

data class GameDetailTab(
    val title: String,
    val type: Int
)
