package com.ll.avatar.mobile.ui.invite

/**
 * 登录状态.
 */
object InviteLogin : InviteState()
