/*
 * Tracks squad state transitions between successive squad info results. It drives a launch
 * countdown and the squad ready-state flow. process publishes the playing data, then compares the
 * previous cached squad state with the new one, and always hands the result on to the next
 * processor in the chain. A move into PLAYING from a known other state replaces the countdown job
 * in storage. A move into WAITING cancels that job, and a PLAYING state seen with no previous
 * state emits a playing event directly.
 */
package com.ll.avatar.mobile.squad.processor

import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.squad.entity.SquadGameLoaded
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage
import com.ll.avatar.mobile.squad.entity.SquadLaunchGame
import com.ll.avatar.mobile.squad.entity.SquadPlayingGame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 游戏播放真正开启，游戏状态处理器
 */
class SquadGameStatusProcessor(
    private val coroutineScope: CoroutineScope,
) : SquadProcessor {

    private val TAG = "SquadProcessor"

    override suspend fun process(squadInfoResult: SquadInfoResult?, squadInfoStorage: SquadInfoStorage, chain: SquadProcessChain) {
        // 游戏进度
        val targetGameID = squadInfoResult?.data?.gameId
        val playingData = squadInfoResult?.data?.squadPlayingData
        LoggerUtil.info("$TAG >>> playingGame gameID=$targetGameID")

        // This is emitted before the null check, so a missing result or missing data still pushes
        // a null playing data to observers.
        squadInfoStorage.playingDataFlow.tryEmit(playingData)

        val squadInfoData = squadInfoResult?.data
        if (squadInfoData == null) {
            chain.doProcess(squadInfoResult, squadInfoStorage)
            return
        }

        // This processor only reads the cached result. The transition tests below compare against
        // whatever it holds at this point.
        val preSquadResult = squadInfoStorage.cacheSquadResult

        val preSquadStatus = preSquadResult?.data?.squadState
        val newSquadStatus = squadInfoData.squadState
        val gameDetailInfo = squadInfoData.getGameInfo()

        LoggerUtil.info("$TAG >>> preSquadStatus=$preSquadStatus, newSquadStatus=${newSquadStatus}")
        // For example, previous MATCHING and new PLAYING starts the countdown. Previous null and
        // new PLAYING falls to the third branch instead, because this branch needs a known
        // previous state.
        if (preSquadStatus != null && preSquadStatus != SquadState.TEAM_STATUS_PLAYING
            && newSquadStatus == SquadState.TEAM_STATUS_PLAYING) {
            // 游戏即将开始
            val playingMatchTicketId = playingData?.matchTicketId
            val playingRoomID = playingData?.roomId

            LoggerUtil.info("$TAG >>> startReadyCountDown. playingRoomID=$playingRoomID, " +
                    "matchTicketId=$playingMatchTicketId, " +
                    "targetGameID=${gameDetailInfo?.game_id}, squadState=${playingData?.squadState}, ")
            // Without game details no countdown starts, and any earlier countdown job is left
            // running.
            if (gameDetailInfo == null) {
                LoggerUtil.error("$TAG >>> startReadyCountDown. error! gameDetail is null")
                chain.doProcess(squadInfoResult, squadInfoStorage)
                return
            }
            // The old job is cancelled before it is replaced, so an earlier countdown cannot emit
            // launch or playing events after a newer one starts.
            squadInfoStorage.countDownJob?.cancel()
            squadInfoStorage.countDownJob = startLaunchGame(
                playingRoomID, playingMatchTicketId,
                gameDetailInfo, squadInfoStorage
            )
        } else if (preSquadStatus != SquadState.TEAM_STATUS_WAITING
            && newSquadStatus == SquadState.TEAM_STATUS_WAITING) {
            // 游戏已经结束
            squadInfoStorage.countDownJob?.cancel()
        } else if (newSquadStatus != SquadState.TEAM_STATUS_END
            && preSquadStatus == null && newSquadStatus == SquadState.TEAM_STATUS_PLAYING) {
            // 游戏播放中。第一次拉取队伍和游戏信息，比如从首页直接进入游戏。
            // 由于没有上一次信息，所以重新更新一次节点信息。后续判断才不会重新构造节点信息
            squadInfoStorage.squadReadyFlow.tryEmit(SquadPlayingGame(squadInfoResult?.data?.gameId ?: ""))
        }

        // Every path, including the early returns above, ends by passing the same result along the
        // chain.
        chain.doProcess(squadInfoResult, squadInfoStorage)
    }

    /**
     * 开始倒计时，游戏即将开始
     * [targetRoomID] 游戏所在房间ID
     * [gameDetail] 战术游戏信息
     */
    private fun startLaunchGame(
        targetRoomID: String?,
        matchTicketId: String?,
        gameDetail: GameDetailInfo,
        squadInfoStorage: SquadInfoStorage,
        waitGameLoaded: Boolean = !squadInfoStorage.isFormalMember
    ): Job = coroutineScope.launch(Dispatchers.IO) {
        // The default comes from isFormalMember. Non-formal members suspend until SquadGameLoaded
        // arrives before the launch event is sent, while formal members emit it at once.
        if (waitGameLoaded) {
            // 等待游戏加载完成
            squadInfoStorage.squadReadyFlow.first { it == SquadGameLoaded }
        }
        //1.上报游戏即将开始
        squadInfoStorage.squadReadyFlow.tryEmit(SquadLaunchGame(targetRoomID, matchTicketId, gameDetail))

        //2.5s后游戏开始
        delay(5000)
        //如果仍然等待游戏即将开始，通知游戏已经开始
        if (squadInfoStorage.squadReadyFlow.value is SquadLaunchGame) {
            // This emit is skipped if another state, such as a matching or loaded event, replaced
            // the launch event during the five-second delay.
            squadInfoStorage.squadReadyFlow.tryEmit(SquadPlayingGame(gameDetail.game_id))
        }
    }
}
