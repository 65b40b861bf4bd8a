package com.ll.avatar.mobile.match.entity

/**
 * 匹配数据：匹配状态
 */
sealed class GameMatchStatus
