/*
 * Hides the keyboard and waits 100 ms, then opens the permission picker with the current choice;
 * each choice updates both the label and roomPermission.
 */
package com.ll.avatar.mobile.ui.homepage

import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.ll.avatar.mobile.R
import kotlinx.coroutines.delay

/**
 * 显示房间权限弹窗
 *
 * @receiver CreateRoomDialog
 */
internal suspend fun CreateRoomDialog.showRoomPermissionDialog() {
    hideKeyBoard()
    delay(100)
    CreateRoomPermissionDialog(
        roomPermission,
        {
            // The first callback selects public and the second invite-only; each sets the label
            // text and the stored permission together so they match.
            binding.tvJoinPermission.text = getString(R.string.party_public)
            roomPermission = SquadType.TEAM_TYPE_PUBLIC
        },
        {
            binding.tvJoinPermission.text = getString(R.string.party_by_invite)
            roomPermission = SquadType.TEAM_TYPE_PRIVATE
        }
    ).show(childFragmentManager, "")
}
