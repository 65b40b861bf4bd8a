/*
 * Drives a RecyclerView list diff of friends: rows match by user_id, count as changed when name,
 * alias or icon URL differ, and carry a flag payload.
 */
package com.ll.avatar.imui.friend.contacts

import androidx.recyclerview.widget.DiffUtil
import com.obvivia.kmpozonelayer.infrastructure.db.SelectFriends

class FriendsDiffCallback : DiffUtil.ItemCallback<SelectFriends>() {

    // 为 true 时所有条目都视为内容已变化
    var needRefresh = false
    
    override fun areItemsTheSame(oldItem: SelectFriends, newItem: SelectFriends): Boolean {
        return oldItem.user_id == newItem.user_id
    }

    override fun areContentsTheSame(oldItem: SelectFriends, newItem: SelectFriends): Boolean {
        // needRefresh is checked first, so while it is set every matched row is rebound, whatever
        // its fields hold.
        return !needRefresh
            && oldItem.name == newItem.name
            && oldItem.alias == newItem.alias
            && oldItem.icon_url == newItem.icon_url
    }

    override fun getChangePayload(oldItem: SelectFriends, newItem: SelectFriends): Any? {
        // The payload always holds ALL, and a changed icon URL adds AVATAR, so a rename alone
        // yields just ALL.
        var payload = FriendPayload.ALL
        if (oldItem.icon_url != newItem.icon_url) {
            payload = payload or FriendPayload.AVATAR
        }
        return payload
    }
}
