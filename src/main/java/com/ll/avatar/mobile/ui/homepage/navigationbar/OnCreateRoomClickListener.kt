/*
 * Callback for the bar's create-room button, separate from tab selection.
 */
package com.ll.avatar.mobile.ui.homepage.navigationbar

interface OnCreateRoomClickListener {
    fun onCreateRoomClick()
}
