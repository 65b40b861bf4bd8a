package com.obvivia.kmpozonelayer.domain.squad

/**
 * 加入队伍的来源
 */
enum class JoinSource {
    /**
     * 语音大厅快速加入
     */
    SOURCE_HALL,

    /**
     * 由邀请加入
     */
    SOURCE_INVITE
}
