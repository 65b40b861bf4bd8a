/*
 * Drives the IM follow-up work after login from a shared state flow. init must run first, because
 * it fills the lateinit fields and starts a collector that reacts to each state. On login success,
 * the collector marks still-sending messages as failed and starts one conversation-list pull,
 * which retries with growing delays. On login error or disconnect, that pull is cancelled. After a
 * successful pull, it emits the done state, pulls history for deprecated conversations and makes
 * hidden conversations visible on the server. mConvPullJob is shared between the collector and the
 * pull coroutine.
 */
package com.ll.imlibrary

import com.ll.avatar.platform.module.ParamsSupplier
import com.ll.avatar.platform.performance.launchTrace
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.db.entity.IMConversation
import com.ll.imlibrary.model.ConvListDiffResult
import com.ll.imlibrary.model.IMState
import com.ll.imlibrary.model.MsgPullDirection
import com.ll.imlibrary.model.MsgPullParams
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DefaultIMProcessor(
    override val coroutineScope: CoroutineScope,
    override val coroutineDispatcher: CoroutineDispatcher
) : LLTIMProcessor {
    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var imModule: LLTIMContainer
    private var paramsSupplier: ParamsSupplier? = null
    private lateinit var stateFlow: MutableStateFlow<IMState>

    override fun init(
        imModule: LLTIMContainer,
        paramsSupplier: ParamsSupplier?,
        stateFlow: MutableStateFlow<IMState>
    ) {
        this@DefaultIMProcessor.imModule = imModule
        this@DefaultIMProcessor.stateFlow = stateFlow
        this@DefaultIMProcessor.paramsSupplier = paramsSupplier
        collectState()
    }

    private fun emitState(value: IMState) {
        // Set in the caller's order: a separately launched emit could let an earlier
        // STATE_PULL_CONV land after STATE_PULL_CONV_DONE and leave the pull looking unfinished.
        stateFlow.tryEmit(value)
    }

    private fun collectState(): Job {
        return coroutineScope.launch(coroutineDispatcher) {
            // The pull progress states emitted by this class come back through this same collector
            // and fall into the empty else branch.
            stateFlow.collect { state ->
                LoggerUtil.infoBreadcrumb(TAG, TAG + " collectState >>> " + state)
                when (state) {
                    IMState.STATE_LOADED -> onIMPrepared()
                    IMState.STATE_LOGIN_SUCCESS -> onLoginSuccess()
                    IMState.STATE_LOGIN_ERROR, IMState.STATE_DISCONNECTED -> {
                        // A pull that is waiting in its retry delay stops there, since delay is
                        // cancellable.
                        mConvPullJob?.cancel()
                        mConvPullJob = null
                    }

                    else -> {
                    }
                }
            }
        }
    }

    internal fun onIMPrepared() {
    }

    internal fun onLoginSuccess() {
        // This runs in its own coroutine, so it is not ordered against the pull started below.
        coroutineScope.launch(coroutineDispatcher) {
            imModule.msgRepository.resetSendingMessageStatusFailed()
        }
        // Cancelling first means a repeated login success replaces the earlier pull instead of
        // running beside it.
        mConvPullJob?.cancel()
        mConvPullJob = updateConvsAfterLogin()
    }

    internal var mConvPullJob: Job? = null

    private fun updateConvsAfterLogin() = coroutineScope.launchTrace(
        "IM-PullConv",
        "im.module",
        coroutineDispatcher
    ) {
        val repository = imModule.msgRepository
        val maxTimes = 1_000
        var currentTimes = 0
        var pullResult: Result<ConvListDiffResult> = Result.success(ConvListDiffResult())
        var pullConvDone = false
        // Allows up to 1000 attempts; each failure emits STATE_PULL_CONV_ERROR and waits before
        // retrying.
        while (currentTimes < maxTimes) {
            LoggerUtil.infoBreadcrumb(TAG, "pullConvsAfterLogin >>> Start times=${++currentTimes} ")
            emitState(IMState.STATE_PULL_CONV)
            pullResult = repository.diffConvListWithResult()
            // A success that carries null is treated as a failure and retried.
            if (pullResult.isSuccess && pullResult.getOrNull() != null) {
                LoggerUtil.infoBreadcrumb(TAG, "pullConvsAfterLogin >>> Done! times=${currentTimes} ")
                pullConvDone = true
                break
            } else {
                LoggerUtil.errorBreadcrumb(TAG, "pullConvsAfterLogin >>> fail! times=${currentTimes} ")
                emitState(IMState.STATE_PULL_CONV_ERROR)
                // Waits the attempt number in seconds, capped at 15: attempt 3 waits 3 s, and
                // attempt 20 waits 15 s.
                delay((currentTimes * 1000L).coerceAtMost(15 * 1000L))
            }
        }
        if (!pullConvDone) {
            LoggerUtil.errorBreadcrumb(TAG, "pullConvsAfterLogin >>> error! ", pullResult.exceptionOrNull())
            // Returns the last failure without emitting STATE_PULL_CONV_DONE or running the
            // follow-up steps below.
            return@launchTrace pullResult
        }
        emitState(IMState.STATE_PULL_CONV_DONE)//发送会话拉取成功信号

        val dataList = pullResult.getOrNull()
        val deprecatedList = dataList?.deprecatedList
        LoggerUtil.debug(TAG, "pullConvsAfterLogin >>> deprecatedList.size = ${deprecatedList?.size}")
        if (!deprecatedList.isNullOrEmpty()) {
            //过期会话，走拉消息
            pullDeprecatedConvToNewest(deprecatedList)
        }
        val toVisibleList = dataList?.toVisibleConvList
        LoggerUtil.debug(TAG, "pullConvsAfterLogin >>> toVisibleList.size = ${toVisibleList?.size}")
        if (!toVisibleList.isNullOrEmpty()) {
            //刷新会话隐藏状态
            syncConvVisibleToServer(toVisibleList)
        }
        // Reached only after a successful pull.
        mConvPullJob = null
        pullResult
    }

    /**
     * Issues one History-direction message pull per deprecated conversation, one after another.
     */
    private fun pullDeprecatedConvToNewest(deprecatedConvs: List<IMConversation>) {
        val msgRepository = imModule.msgRepository
        deprecatedConvs.forEach { conv ->
            msgRepository.pullConvMsgList(
                MsgPullParams(
                    convUniqueKey = conv.uniqueKey,
                    direction = MsgPullDirection.History
                )
            )
        }
    }

    /**
     * Sends, for each conversation in turn, a request that sets its hidden flag to false.
     */
    private suspend fun syncConvVisibleToServer(toVisibleConvs: List<IMConversation>) {
        val imRepository = imModule.imRepository
        toVisibleConvs.forEach { conv ->
            imRepository.setConvHide(conv.uniqueKey.convId, conv.uniqueKey.convType, false)
        }
    }

    internal val TAG = "LLTIMProcessor"
}
