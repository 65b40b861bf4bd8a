package com.obvivia.kmpozonelayer.domain.squad

/**
 * 组队码场景
 */
enum class AgoraTokenScene {
    /**
     * not set
     */
    SCENE_UNSPECIFIED,

    /**
     * 团队语音
     */
    SCENE_TEAM,

    /**
     * 房间语音
     */
    SCENE_ROOM
}
