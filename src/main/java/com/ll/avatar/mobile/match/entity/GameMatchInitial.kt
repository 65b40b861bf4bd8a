package com.ll.avatar.mobile.match.entity

/**
 * 匹配状态：初始状态
 */
object GameMatchInitial : GameMatchStatus()
