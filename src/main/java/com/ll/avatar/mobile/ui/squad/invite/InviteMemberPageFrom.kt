package com.ll.avatar.mobile.ui.squad.invite

/**
 * Where the invite dialog was opened: the squad page on entry, or the squad panel's invite button.
 */
enum class InviteMemberPageFrom {
    CommonInvite,
    SquadPanel,
}
