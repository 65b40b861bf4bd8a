package com.ll.avatar.mobile.match.entity

/**
 * 匹配状态：加载失败
 */
data class GameMatchLoadFailed(
    val exception: Exception
) : GameMatchStatus()
