/*
 * Sorts chat messages by ascending timestamp. Equal timestamps compare as zero, so a stable sort
 * keeps their arrival order.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.ll.avatar.mobile.ui.gameplay.adapter.GameChatMessage

/**
 * 确保消息按照时间顺序排列
 */
class GameChatMessageTimestampComparator : Comparator<GameChatMessage> {
    override fun compare(o1: GameChatMessage, o2: GameChatMessage): Int {
        return o1.timestamp.compareTo(o2.timestamp)
    }
}
