package com.ll.avatar.mobile.match.entity

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.obvivia.kmpozonelayer.domain.match.MatchMode
import com.obvivia.kmpozonelayer.domain.match.api.MatchStatusResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * 匹配数据
 *
 * @param matchMode 匹配类型
 * @param matchState 匹配状态
 * @param matchGame 匹配使用的游戏信息
 * @param matchDetail 匹配详细信息
 * @param readyCountDownFlow 准备环节的倒计时监听
 */
data class GameMatchData(
    val matchMode: MatchMode,
    val matchState: ClientMatchStatus = ClientMatchStatus.NONE,
    val matchGame: GameDetailInfo,
    val matchDetail: MatchStatusResponse? = null,
    val readyCountDownFlow: StateFlow<Int>? = null
)
