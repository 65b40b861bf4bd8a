/*
 * Forwards a click on the bottom confirm button to the config's onConfirmListener, and does
 * nothing when that listener is null.
 */
package com.ll.avatar.imui.members

import android.view.View

import com.ll.avatar.ui.aspectj.SingleClick

/**
 * 底部确认按钮被点击的事件监听
 */
internal class BaseViewConfirmClickListener(
    private val membersViewConfig: MembersFragment.MembersViewConfig
) : android.view.View.OnClickListener {

    @SingleClick
    override fun onClick(v: View) {
        membersViewConfig.onConfirmListener?.invoke()
    }
}
