package com.ll.avatar.mobile.match.entity

/**
 * 加载完成事件
 */
data class MatchLoadFinishEvent(
    val exception: Exception? = null
): GameMatchEvent()
