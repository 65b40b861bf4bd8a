/*
 * Runs in the main process and fans data events out to other processes over named pipes, keeping
 * one pipe descriptor per process tag listed in a string set stored in MMKV. A data request is
 * rebroadcast to every known pipe and also emitted to the local flow. Each pipe send runs in its
 * own IO coroutine that suspends until a matching reply arrives or three seconds pass. A per-event
 * counter tracks unfinished sends, and when the last one ends the flow's cleaner is called for
 * that value.
 */
package com.galnotra.avatar.mobile.multiprocess.event

import android.util.Log
import androidx.collection.ArrayMap
import com.galnotra.avatar.mobile.multiprocess.MultiProcEvent
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.avatar.mobile.multiprocess.MultiProcNative
import com.galnotra.avatar.mobile.multiprocess.MultiProcOP
import com.galnotra.avatar.mobile.multiprocess.flow.MPFlowManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import java.util.Collections

/**
 * 只运行在主进程
 */
internal class MainProcProcessor(mmkv: MMKV, coroutineScope: CoroutineScope, flowManager: MPFlowManager) :
    EventProcessor(mmkv, coroutineScope, flowManager) {

    override val TAG = "MainProcProcessor"
    override fun getEventFD(): Int = mainFD
    /**
     * Process tag to open pipe descriptor; changed only inside the synchronized attach, detach,
     * clear and broadcast methods.
     */
    private var procFDMap = ArrayMap<String, Int>()//主进程需要维护映射表
    /**
     * Waiting sends, keyed by the reply event's eventId; an incoming DataBroadcastReply with the
     * same eventId resumes its waiter.
     */
    private val mBroadcastCotinuations: MutableMap<Long, CancellableContinuation<Unit>> =
        Collections.synchronizedMap(ArrayMap())
    /**
     * Number of pipe sends still unfinished for each broadcast eventId.
     */
    private val mBroadcastCounter: MutableMap<Long, Int> =
        Collections.synchronizedMap(ArrayMap())

    override suspend fun onProcEvent(event: MultiProcEvent) {
        when (event.op) {
            MultiProcOP.DataReq -> {
                //主进程广播到其他进程
                broadcastEvent(event.copy(op = MultiProcOP.DataBroadcast))
                //主进程自己要消费
                flowManager.emitToLocalFlow(event)
            }

            // Attach only opens pipes for newly listed tags; existing descriptors are kept.
            MultiProcOP.ProcAttach -> {
                connectProcPipesOnMain()
            }

            MultiProcOP.ProcDetach -> {
                disconnectProcPipesOnMain()
            }

            // Ends the wait in broadcastWithLock so that pipe's send can count itself done.
            MultiProcOP.DataBroadcastReply -> {
                //收到了某个进程的回复
                releaseContinuation(event)
            }

            else -> {
            }
        }
    }

    override fun broadcast(dataID: Int, valueID: Short) {
        broadcastEvent(
            MultiProcEvent(
                op = MultiProcOP.DataBroadcast, flowId = dataID, valueID = valueID
            )
        )
    }

    /**
     * Closes every process pipe and empties the stored tag set before closing this process's own
     * pipe.
     */
    override fun destroy() {
        clearAllProcPipesOnMain()
        MultiProcNative.closePipeFD(mainFD)
        mainFD = 0
    }

    @Synchronized
    private fun connectProcPipesOnMain() {
        try {
            // A missing stored set leaves the map unchanged.
            mmkv.decodeStringSet(Key_mmkv_procs)?.let {
                for (proc in it) {
                    var fd = procFDMap[proc]
                    if (fd == null) {
                        fd = MultiProcNative.openPipeFD(MultiProcNative.pidPipePath(proc))//打开命名管道
                        procFDMap[proc] = fd
                        Log.i(TAG, "MainProc Connected pipe for proc $proc, fd=$fd")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "connectProcPipesOnMain >>> error!", e)
        }
    }

    @Synchronized
    private fun disconnectProcPipesOnMain() {
        try {
            // Rebuilds the map from the stored set; whatever stays in oldMap belongs to tags no
            // longer listed, and only those pipes are closed.
            val oldMap: ArrayMap<String, Int> = ArrayMap(procFDMap)
            procFDMap.clear()
            mmkv.decodeStringSet(Key_mmkv_procs)?.let {
                for (proc in it) {
                    procFDMap[proc] = oldMap[proc]
                    oldMap.remove(proc)
                }
            }
            for (proc in oldMap.entries) {
                closeProcPipeOnMain(proc.key, proc.value)
                Log.i(TAG, "MainProc disconnected pipe for proc ${proc.key}, fd=${proc.value}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "disconnectProcPipesOnMain >>> error!", e)
        }
    }

    @Synchronized
    private fun clearAllProcPipesOnMain() {
        try {
            for (proc in procFDMap.entries) {
                closeProcPipeOnMain(proc.key, proc.value)
                Log.i(TAG, "MainProc close pipe for proc ${proc.key}, fd=${proc.value}")
            }
            procFDMap.clear()
            // Removes the stored tag set so a later attach does not reopen these pipes.
            mmkv.putStringSet(Key_mmkv_procs, null)
        } catch (e: Exception) {
            Log.e(TAG, "disconnectAllProcPipesOnMain >>> error!", e)
        }
    }

    /**
     * Failures are logged, so one bad descriptor does not stop the others from closing.
     */
    private fun closeProcPipeOnMain(processTag: String, pipeFd: Int) {
        try {
            MultiProcNative.closePipeFD(pipeFd)
            Log.i(TAG, "closeProcPipeOnMain >>> Success! pid=$processTag, pipeFd=${pipeFd}, ")
        } catch (e: Exception) {
            Log.e(TAG, "closeProcPipeOnMain >>> error! pid=$processTag, pipeFd=${pipeFd}, ", e)
        }
    }


    @Synchronized
    private fun broadcastEvent(event: MultiProcEvent) {
        try {
            val eventID = event.eventId
            val fdCollection = procFDMap.values
            // The counter must exist before any send is launched, because each send coroutine
            // decrements it. With no registered pipes the count is stored as 0 and nothing is
            // launched, so no clean-up runs from here.
            mBroadcastCounter[eventID] = fdCollection.size
            for (fd in fdCollection) {
                Log.d(TAG, "Proc ${MultiProcKit.processTag} sendEvent to >>> fd=$fd, eventID=$eventID")
                sendToFD(fd, event)
            }
        } catch (e: Exception) {
            Log.e(TAG, "broadcastEvent >>> error!", e)
        }
    }

    /**
     * Returns the launched Job right away; the caller does not wait for the reply.
     */
    private fun sendToFD(fd: Int, requestEvent: MultiProcEvent) = coroutineScope.launch(Dispatchers.IO) {
        // The descriptor modulo 127 goes into valueVersion of both request and reply; for example
        // fd 130 gives 3.
        val flag = (fd % 127).toByte()
        val replyEvent = requestEvent.copy(
            op = MultiProcOP.DataBroadcastReply,
            valueVersion = flag,
        )
        try {
            // A timeout or any other error falls into the catch, which removes the waiter so the
            // map does not keep it.
            withTimeout(3000) {
                broadcastWithLock(fd, requestEvent.copy(valueVersion = flag), replyEvent)
            }
        } catch (e: Exception) {
            Log.e(TAG, "broadcastForReplyIfMain error!", e)
            // 超时需要清理继续
            releaseContinuation(replyEvent)
        }
        // Runs on success and on failure alike; with 3 pipes the count goes 3, 2, 1, 0, and only
        // the send that reaches 0 removes the entry and calls the cleaner.
        synchronized(mBroadcastCounter) {
            mBroadcastCounter[requestEvent.eventId] = (mBroadcastCounter[requestEvent.eventId] ?: 0) - 1
            if ((mBroadcastCounter[requestEvent.eventId] ?: 0) <= 0) {
                Log.i(TAG, "broadcastEvent finish! clean data $requestEvent")
                mBroadcastCounter.remove(requestEvent.eventId)
                val flowRecord = flowManager.getFlowRecord(requestEvent.flowId)
                flowRecord?.cleaner?.clean(requestEvent.flowId, requestEvent.valueID)
            }
        }
    }

    /**
     * The waiter is stored before the event is written, so a reply that arrives quickly still
     * finds it.
     */
    private suspend fun broadcastWithLock(
        fd: Int,
        requestEvent: MultiProcEvent,
        replyEvent: MultiProcEvent
    ) {
        //发送一次，然后等待回复
        suspendCancellableCoroutine<Unit> {
            mBroadcastCotinuations[replyEvent.eventId] = it
            MultiProcNative.sendEvent(fd, requestEvent.eventId)
        }
    }

    /**
     * The remove-then-resume happens at most once per key; a second reply or a late timeout finds
     * nothing and does nothing.
     */
    private fun releaseContinuation(replyEvent: MultiProcEvent) {
        val contination = mBroadcastCotinuations.remove(replyEvent.eventId)
        contination?.resume(Unit, {})
    }
}
