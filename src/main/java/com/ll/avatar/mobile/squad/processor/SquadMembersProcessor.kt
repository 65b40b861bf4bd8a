/*
 * Applies an incoming squad result to the shared SquadInfoStorage as one step of a processing
 * chain. process rebuilds the member map from the pushed members, keeping each known member's
 * voice flow, then stores ready and formal-member counts and emits the new member list. Next it
 * records whether the current user is in that map, and if so emits their ready state and possibly
 * a welcome event. Every path that returns normally ends by calling chain.doProcess. For squads
 * that support audiences, a background loop polls the audience list every 5000 ms, with at most
 * one active job.
 */
package com.ll.avatar.mobile.squad.processor

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadInfoStorage
import com.ll.avatar.mobile.squad.entity.SquadMember
import com.ll.avatar.mobile.squad.entity.SquadMemberVoiceData
import com.ll.avatar.mobile.squad.entity.WelcomeEvent

import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class SquadMembersProcessor(
    private val coroutineScope: CoroutineScope
) : SquadProcessor {

    private val TAG = "SquadProcessor"

    override suspend fun process(
        squadInfoResult: SquadInfoResult?,
        squadInfoStorage: SquadInfoStorage,
        chain: SquadProcessChain
    ) {
        val squadData = squadInfoResult?.data
        val incomeMembers = squadData?.members?.map { SquadMember(it, squadData) }
        val myUserId = LoginModule.get().getCurrentUser()?.userID
        // A null payload skips all storage updates, but the result is still passed down the chain.
        if (squadData == null) {
            chain.doProcess(squadInfoResult, squadInfoStorage)
            return
        }

        val minPlayers = squadData.minMemberSize

        squadInfoStorage.supportAudience = squadData.isSupportAudience
        if (squadInfoStorage.supportAudience) {
            LoggerUtil.debug(TAG, "startAudienceFetchJob")
            startAudienceFetchJob(squadData.squadId ?: "", squadInfoStorage)
        }

        // buildNewSlotMap removes entries from this copy as it reuses their voice flows, so it
        // works on a copy rather than the stored map.
        val currSquadMap = mutableMapOf<String, SquadMember>()
        currSquadMap.putAll(squadInfoStorage.memberMap)

        // 构建 member slot map
        val squadSlotMap = buildNewSlotMap(
            squadInfoStorage,
            incomeMembers,
            currSquadMap,
            minPlayers,
            squadData.isSupportMatch
        )

        val myMember = squadSlotMap[myUserId]
        if (myMember == null) {
            // 自己不在当前小队临时成员列表中
            squadInfoStorage.isFormalMember = false
        } else {
            // 自己是当前小队正式成员
            squadInfoStorage.isFormalMember = true
            // 发送状态事件
            squadInfoStorage.myStatusLock.withLock {
                // The read, copy and emit of myStatusFlow.value run under myStatusLock, so other
                // code that updates this flow while holding the same lock cannot interleave.
                squadInfoStorage.myStatusFlow.tryEmit(
                    squadInfoStorage.myStatusFlow.value.copy(ready = myMember.ready)
                )
            }

            // 欢迎辞只在没有数据的前提下发生
            if (squadInfoStorage.cacheSquadResult?.data == null) {
                squadInfoStorage.squadEventFlow.tryEmit(WelcomeEvent)
            }
        }

        chain.doProcess(squadInfoResult, squadInfoStorage)
    }

    private fun buildNewSlotMap(
        squadInfoStorage: SquadInfoStorage,
        pushMembers: List<SquadMember>?,
        localSlotMap: MutableMap<String, SquadMember>?,
        minPlayers: Int,
        supportMatch: Boolean
    ): Map<String, SquadMember> {
        val squadSlotMap = mutableMapOf<String, SquadMember>()

        var memberCount = 0
        var membersReadyCount = 0
        LoggerUtil.info("$TAG >>> buildMemberSlotMap >>> Start. ")
        pushMembers?.map { member ->
            LoggerUtil.info(
                "$TAG >>> buildMemberSlotMap name=${member.nickname}, userId=${member.userId}, " +
                        "leader=${member.leader}, ready=${member.ready}, playing=${member.playing}"
            )

            // 获取 语音 数据
            val voiceFlow = localSlotMap?.remove(member.userId)?.voiceFlow
                ?: MutableStateFlow(SquadMemberVoiceData())

            // Members with a null userId are keyed by "", so several such members collapse into
            // one entry.
            squadSlotMap[member.userId ?: ""] = member.copy(
                voiceFlow = voiceFlow
            )

            // 身份统计
            if (member.formal) {
                memberCount++

                if (member.leader || member.ready) { // 小队长的 ready 是一个后端的错误数值，不作统计
                    membersReadyCount++
                }
            }
        }

        // readyAmount counts only formal members, but postReadyStatus compares it against the size
        // of the whole map.
        postReadyStatus(squadInfoStorage, membersReadyCount, minPlayers, supportMatch, squadSlotMap)
        // 统计正式成员数量
        squadInfoStorage.formalAmount = memberCount

        // 发送 成员value table
        postMembers(squadInfoStorage, squadSlotMap)

        return squadSlotMap
    }

    private fun postReadyStatus(
        squadInfoStorage: SquadInfoStorage,
        readyAmount: Int,
        minPlayers: Int,
        supportMatch: Boolean,
        squadSlotMap: Map<String, SquadMember>
    ) {
        LoggerUtil.info("$TAG >>> postMembersReadyStatus >>> minPlayers=$minPlayers，readyAmount=$readyAmount ")
        // 所有真实成员都需要 ready，才视为整个 小队准备完成
        val membersReady =
            if (supportMatch) {
                // Example: with match support, 3 members who are all ready give true even below
                // minPlayers, and an empty map gives 0 == 0, which is true; without it, minPlayers
                // 4 and 3 ready members give false.
                readyAmount == squadSlotMap.size
            } else {
                (squadSlotMap.size >= minPlayers) && readyAmount == squadSlotMap.size
            }


        LoggerUtil.info("$TAG >>> postMembersReadyStatus >>>, membersReady=${membersReady}")
        squadInfoStorage.membersReady = membersReady
        squadInfoStorage.readyAmount = readyAmount
    }

    /**
     * 将成员放入 memberMap，并发送成员列表
     */
    private fun postMembers(squadInfoStorage: SquadInfoStorage, squadSlotMap: Map<String, SquadMember>) {
        // Clearing before putAll drops members that are absent from this push.
        squadInfoStorage.memberMap.clear()
        squadInfoStorage.memberMap.putAll(squadSlotMap)

        // A new list is built on each call, so lists emitted earlier are not changed by later
        // pushes.
        val memberList = LinkedList<SquadMember>()
        memberList.addAll(squadSlotMap.values)
        squadInfoStorage.membersFlow.tryEmit(memberList)
    }

    /**
     * 启动定时拉取 观众列表的任务
     */
    private fun startAudienceFetchJob(squadID: String, squadInfoStorage: SquadInfoStorage) {
        // A job that has finished or been cancelled is replaced; a running job keeps the squadID
        // it started with.
        if (squadInfoStorage.audienceFetchJob?.isActive == true) {
            return
        }
        squadInfoStorage.audienceFetchJob = coroutineScope.launch(Dispatchers.IO) {
            // The loop runs until the job or coroutineScope is cancelled; a result with a null
            // value emits nothing and is retried after the delay.
            while (true) {
                val result = SquadModule.get().squadRepository
                    .getSquadAudienceList(squadID, 0, 2)
                result.value?.let {
                    squadInfoStorage.audienceCountFlow.tryEmit(it.total)
                    squadInfoStorage.audiencesFlow.tryEmit(it.list)
                }
                delay(5000)
            }
        }
    }
}
