/*
 * Holds where and how to join a room, built field by field or from a ticket model.
 */
package com.obvivia.kmpozonelayer.domain.room

import com.obvivia.kmpozonelayer.domain.match.api.ConnectTicketModel

data class ConnectRoomInfo(
    //房间服务器地址
    val roomHost: String,
    //TOKEN
    val roomToken: String,
    //额外数据
    val extraData: String,
    //房间ID
    val roomId: String

) {
    /**
     * The token is turned to text with toString(), and a null extData becomes an empty string.
     */
    constructor(connectTicketModel: ConnectTicketModel): this(
        roomHost = connectTicketModel.roomHost,
        roomToken = connectTicketModel.token.toString(),
        extraData = connectTicketModel.extData?:"",
        roomId = connectTicketModel.roomId
    )
}
