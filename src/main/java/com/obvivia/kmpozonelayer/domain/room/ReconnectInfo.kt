package com.obvivia.kmpozonelayer.domain.room

/**
 * 重连信息
 * @param canReconnect 是否可以断线重连
 * @param inSquad 是否在战斗中
 * @param gameId 断线重连时的gameId
 */
data class ReconnectInfo(
    val canReconnect: Boolean,
    val inSquad: Boolean = false,
    val gameId: String? = null,
)
