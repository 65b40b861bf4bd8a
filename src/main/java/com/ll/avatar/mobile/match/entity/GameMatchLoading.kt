package com.ll.avatar.mobile.match.entity

/**
 * 匹配状态：加载中
 */
data class GameMatchLoading(
    val progress: Float,
    val fileSize: Long
) : GameMatchStatus()
