/*
 * Enumerates the client's matchmaking states, from idle through waiting to ended.
 */
package com.obvivia.kmpozonelayer.domain.match

enum class ClientMatchStatus {
    NONE,
    MATCHING, //已经发起匹配，正在等待
    WAIT_MEMBER_READY, //等待其他玩家准备中
    END,
}
