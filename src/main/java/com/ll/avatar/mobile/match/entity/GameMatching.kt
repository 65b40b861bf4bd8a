package com.ll.avatar.mobile.match.entity

import com.obvivia.kmpozonelayer.domain.match.MatchMode

/**
 * 匹配中
 */
data class GameMatching(
    val ticketId: String? = null,
    val matchMode: MatchMode,
    val seconds: Int   // 匹配耗时（秒）
): GameMatchStatus()
