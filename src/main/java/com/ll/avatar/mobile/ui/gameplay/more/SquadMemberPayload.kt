/*
 * Distinct bit flags (1, 2, 4) marking which row parts to refresh.
 */
package com.ll.avatar.mobile.ui.gameplay.more

object SquadMemberPayload {

    /**
     * 全量刷新
     */
    val ALL = 1

    /**
     * 刷新呼吸灯+状态
     */
    val INFO = 1 shl 1

    /**
     * 刷新是否是画廊模式
     */
    val HEADER_MODE = 1 shl 2
}
