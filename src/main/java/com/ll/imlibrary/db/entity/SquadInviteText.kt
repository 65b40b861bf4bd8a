/*
 * Holds a serializable invitation message payload for a game and squad, passing the Invitation
 * custom type value up to CustomMessageText.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.AVTCustomType

/**
 * Every field has a default, so decoding tolerates absent keys; a missing isPlayer reads as true.
 */
@kotlinx.serialization.Serializable
data class SquadInviteText(

    //游戏ID
    val gameID: String? = null,

    //游戏名称
    val gameName: String? = null,

    //游戏icon图片
    val gameIcon: String? = null,

    //群ID
    val squadID: String? = null,

    //游戏描述
    val gameDescription: String? = null,

    //群名称
    val squadName: String? = null,

    //是否是玩家
    val isPlayer: Boolean = true,

    //群主头像
    val leaderBust: String? = null

):CustomMessageText(AVTCustomType.Invitation.value)
