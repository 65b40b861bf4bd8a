/*
 * Click handler that hides the keyboard and opens the game detail dialog for the dialog's
 * currently selected list entry.
 */
package com.ll.avatar.mobile.ui.homepage

import android.view.View
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.ui.aspectj.SingleClick

/**
 * 房间设置点击事件
 *
 * @property dialog CreateRoomDialog
 */
internal class RoomSettingClickListener(private val dialog: CreateRoomDialog) :
    View.OnClickListener {
    @SingleClick
    override fun onClick(v: View?) {
        dialog.hideKeyBoard()
        // An out-of-range selection opens nothing.
        if (dialog.lastSelectPosition < dialog.list.size) {
            // The create dialog itself hosts the detail dialog, which receives the gameId of the
            // entry at lastSelectPosition.
            DialogUtils.showGameDetailPageDialog(
                dialog,
                dialog.list[dialog.lastSelectPosition].gameId
            )
        }
    }
}
