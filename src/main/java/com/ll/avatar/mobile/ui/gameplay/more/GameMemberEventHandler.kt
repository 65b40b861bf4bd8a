/*
 * Receives taps on a room member entry and on that member's mute control.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import com.ll.avatar.mobile.ui.gameplay.RoomMemberUIModel

interface GameMemberEventHandler {
    fun onMemberClicked(member: RoomMemberUIModel)

    fun onMuteClicked(member: RoomMemberUIModel)

}
