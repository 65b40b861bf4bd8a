package com.ll.avatar.mobile.ui.gameplay.more

/**
 * Bit flags naming what changed in a member row. ALL is 1, and INFO is 1 shl 1, which is 2.
 */
object GameMemberPayload {
    /* 所有 */
    val ALL = 0x1

    /* 成员信息发生变化 */
    val INFO = 0x1 shl 1
}
