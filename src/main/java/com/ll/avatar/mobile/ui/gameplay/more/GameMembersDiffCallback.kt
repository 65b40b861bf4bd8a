/*
 * Tells DiffUtil how to match member rows: identity is the user id, while content is avatar URL,
 * name, alias, online status and role text. Changed rows receive a bit-flag payload for the
 * holder's needRefresh check.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import androidx.recyclerview.widget.DiffUtil
import com.ll.avatar.mobile.ui.gameplay.RoomMemberUIModel

object GameMembersDiffCallback : DiffUtil.ItemCallback<RoomMemberUIModel>() {
    override fun areItemsTheSame(oldItem: RoomMemberUIModel, newItem: RoomMemberUIModel): Boolean {
        return oldItem.roomMember.user_id == newItem.roomMember.user_id
    }

    override fun areContentsTheSame(
        oldItem: RoomMemberUIModel,
        newItem: RoomMemberUIModel
    ):
            Boolean {
        return oldItem.roomMember.icon_url == newItem.roomMember.icon_url &&
                oldItem.roomMember.name == newItem.roomMember.name &&
                oldItem.roomMember.alias == newItem.roomMember.alias &&
                oldItem.roomMember.online_status == newItem.roomMember.online_status &&
                oldItem.roleInfo == newItem.roleInfo
    }

    /**
     * DiffUtil calls this only for items judged the same whose contents differ, so the result
     * describes a partial update of an existing row.
     */
    override fun getChangePayload(oldItem: RoomMemberUIModel, newItem: RoomMemberUIModel): Any? {
        // Starts from ALL and adds the INFO bits when lim_id or icon_url changed, so the holder can tell
        // whether to reload the avatar.
        var payload = GameMemberPayload.ALL
        if (oldItem.roomMember.lim_id != newItem.roomMember.lim_id ||
            oldItem.roomMember.icon_url != newItem.roomMember.icon_url) {
            payload = payload.or(GameMemberPayload.INFO)
        }
        return payload
    }
}
