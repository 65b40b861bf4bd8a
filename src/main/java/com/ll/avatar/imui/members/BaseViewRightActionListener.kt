/*
 * Adapts the navigation bar's indexed action callback to the config's rightAction, ignoring the
 * index.
 */
package com.ll.avatar.imui.members

/**
 * 导航栏右侧 Action
 */
internal class BaseViewRightActionListener(
    private val membersViewConfig: MembersFragment.MembersViewConfig
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        membersViewConfig.rightAction?.invoke()
    }
}
