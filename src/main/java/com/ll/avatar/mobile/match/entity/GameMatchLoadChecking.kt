package com.ll.avatar.mobile.match.entity

/**
 * 匹配状态：加载检测
 */
object GameMatchLoadChecking : GameMatchStatus()
