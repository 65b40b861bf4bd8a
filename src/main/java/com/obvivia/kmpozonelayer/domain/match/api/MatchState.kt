package com.obvivia.kmpozonelayer.domain.match.api

/**
 * Reordering the constants changes their ordinals and compareTo results, so add new states at the
 * end.
 */
enum class MatchState{
    MATCHSTATE_MATCHING,//正在匹配
    MATCHSTATE_WAITING_READY,//等待准备
    MATCHSTATE_ASSIGN_SANDBOX,//分配沙盒
    MATCHSTATE_ENDED//匹配结束
}
