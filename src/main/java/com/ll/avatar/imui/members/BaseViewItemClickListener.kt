/*
 * Routes clicks on member list items and avatars. A custom item callback in the config takes
 * priority; otherwise, when checkboxes are shown, the click toggles the member's selection in the
 * view model.
 */
package com.ll.avatar.imui.members

import android.view.View

import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils

class BaseViewItemClickListener(
    private val membersViewConfig: MembersFragment.MembersViewConfig,
    private val fragment: MembersFragment
) : OnItemClickListener {
    override fun onItemClick(itemView: View, membersBean: MembersUIModel, checked: Boolean) {
        // When no custom callback is set and checkboxes are hidden, the click is ignored.
        if (membersViewConfig.onItemClickListener != null) {
            membersViewConfig.onItemClickListener?.invoke(membersBean)
        } else if (membersViewConfig.showCheckBox) {
            /* 添加成员超过上限，显示toast提示 */
            if (fragment.args.actionType == "ADD_MEMBER"
                || fragment.args.actionType == "CREATE_CONVERSATION"
            ) {
                // In ADD_MEMBER and CREATE_CONVERSATION modes, a member whose overflowEnable is
                // false is refused with a toast and never reaches selectMember.
                if (!membersBean.overflowEnable) {
                    /* 成员数量超过上限（100） */
                    ToastUtils.fail(fragment.requireContext(), fragment.getString(R.string.chatsetting_max_member_amount, 100))
                    return
                }
            }
            fragment.viewModel.selectMember(membersBean, checked)
        }
    }

    override fun onAvatarClick(itemView: View, membersBean: MembersUIModel, checked: Boolean) {
        /* 头像全部走成员选中逻辑 */
        onItemClick(itemView, membersBean, checked)
    }
}
