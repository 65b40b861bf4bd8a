package com.ll.avatar.mobile.match.entity

/**
 * 匹配状态：确认匹配
 */
data class GameMatchConfirming(
    val ticketId: String,
    val assignId: String,
    val seconds: Int
) : GameMatchStatus()
