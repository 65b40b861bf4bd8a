/*
 * Declares the squad feature's contract and a lazily created, process-wide instance of it. The
 * module exposes squad info, members, audiences, readiness, game info and the chat-unread flag as
 * StateFlows, and squad events as a SharedFlow. It also offers membership checks and actions such
 * as auto-ready and clearing chat unread. The companion's get() builds a SquadContainer on its
 * first call and returns that same object on every later call.
 */
package com.ll.avatar.mobile.squad

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.obvivia.kmpozonelayer.domain.squad.SquadService
import com.obvivia.kmpozonelayer.domain.squad.api.AudienceModel
import com.obvivia.kmpozonelayer.domain.squad.api.SquadPlayingData
import com.ll.avatar.lib.module.Module
import com.ll.avatar.mobile.squad.entity.MySquadStatus
import com.ll.avatar.mobile.squad.entity.SquadEvent
import com.ll.avatar.mobile.squad.entity.SquadGameInfoModel
import com.ll.avatar.mobile.squad.entity.SquadMember
import com.ll.avatar.mobile.squad.entity.SquadReadyStatus
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SquadModule : Module {

    companion object {

        /**
         * Null until the first get() call, then holds the single module instance.
         */
        private var mModule: SquadModule? = null

        /**
         * Synchronized so the null check and the assignment happen as one step; otherwise two
         * threads calling at once could each build a container.
         */
        @Synchronized
        fun get(): SquadModule {
            return mModule ?: SquadContainer().also {
                mModule = it
            }
        }

        /**
         * Goes through get() on every read, so reading this before anything else creates the
         * module.
         */
        val squadRepository: SquadService
            get() = get().squadRepository
    }

    val mmkv: MMKV
    val coroutineScope: CoroutineScope
    val squadRepository: SquadService

    /**
     * 小队内是否支持观战
     */
    val supportAudience: Boolean

    val supportMatch: Boolean

    val inSquad: Boolean

    val squadFlow: StateFlow<SquadInfoResult?>

    val playingDataFlow: StateFlow<SquadPlayingData?>

    val membersFlow: StateFlow<List<SquadMember>?>

    val formalMemberAmount: Int

    fun isFormalMember(): Boolean

    val audiencesFlow: StateFlow<List<AudienceModel>?>

    val audienceCountFlow: StateFlow<Int>

    val squadConvFlow: StateFlow<ConvUniqueKey?>

    val myStatusFlow: StateFlow<MySquadStatus?>

    val squadGameFlow: StateFlow<SquadGameInfoModel?>

    val membersReady: Boolean

    fun triggerAutoReady(squadID: String)

    val squadReadyFlow: StateFlow<SquadReadyStatus>


    /**
     * 清除小队聊天的未读标记
     */
    fun cleanChatUnread()

    val chatHasNewMsg: StateFlow<Boolean>

    val squadEventFlow: SharedFlow<SquadEvent>

    fun isLeader(userID: String): Boolean

    fun isSquadMember(userID: String): Boolean

    suspend fun checkPreloadStatus()
}
