package com.ll.avatar.mobile.squad.entity

/**
 * 未准备
 */
object SquadUnReady : SquadReadyStatus()
