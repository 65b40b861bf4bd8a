/*
 * Integer error codes 100 to 104 for a failed room connection, each distinct.
 */
package com.obvivia.kmpozonelayer.domain.room

/**
 * 连接错误代码
 */
object ConnectError {
    const val ERR_CONNECT_TICKET_IS_NULL = 100
    const val ERR_GAME_DETAIL_INFO_IS_NULL = 101
    const val ERR_GAME_ID_IS_NULL = 102
    const val ERR_CURRENT_ROOM_IS_NULL = 103
    const val ERR_CURRENT_PLAYING_IS_NULL = 104
}
