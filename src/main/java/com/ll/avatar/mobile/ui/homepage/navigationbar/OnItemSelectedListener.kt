/*
 * Receives the selected tab index; the Boolean reports whether navigation succeeded.
 */
package com.ll.avatar.mobile.ui.homepage.navigationbar

interface OnItemSelectedListener {
    fun onItemSelect(pos: Int): Boolean
}
