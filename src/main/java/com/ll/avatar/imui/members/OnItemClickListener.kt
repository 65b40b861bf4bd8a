/*
 * Receives member-row taps; checked is the inverse of the row checkbox's state at tap time.
 */
package com.ll.avatar.imui.members

import android.view.View
import com.ll.avatar.imui.members.data.MembersUIModel

interface OnItemClickListener {
    fun onItemClick(view: View, membersBean: MembersUIModel, checked: Boolean)
    fun onAvatarClick(view: View, membersBean: MembersUIModel, checked: Boolean)
}
