/*
 * Provides the base for a per-process event loop that receives pipe events and dispatches them.
 * Construction opens the main pipe into mainFD and starts two coroutines. collectEvent blocks in
 * epollWait on the descriptor from getEventFD and pushes each received event id into
 * mEventRecvChannel. launchEventProcessor drains that channel, decodes each id into a
 * MultiProcEvent and passes it to onProcEvent one at a time. Subclasses supply the descriptor, the
 * handling and broadcast.
 */
package com.galnotra.avatar.mobile.multiprocess.event

import android.util.Log
import com.galnotra.avatar.mobile.multiprocess.MultiProcEvent
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.avatar.mobile.multiprocess.MultiProcNative
import com.galnotra.avatar.mobile.multiprocess.PipeEventListener
import com.galnotra.avatar.mobile.multiprocess.flow.MPFlowManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

internal abstract class EventProcessor(protected val mmkv: MMKV, protected val coroutineScope: CoroutineScope, protected val flowManager: MPFlowManager) {
    open val TAG = "EventProcessor"
    protected val Key_mmkv_procs = "procs"
    protected var mainFD = MultiProcNative.openPipeFD(MultiProcNative.mainPipePath())
    /**
     * Unbounded, so trySend from the pipe listener does not fail for lack of capacity.
     */
    protected val mEventRecvChannel = Channel<Long>(Channel.UNLIMITED)

    init {
        launchEventProcessor(1)
        collectEvent()
    }

    abstract fun broadcast(dataID: Int, valueID: Short)

    abstract fun destroy()
    protected abstract fun getEventFD(): Int

    abstract suspend fun onProcEvent(event: MultiProcEvent)

    protected fun syncLocalValue(dataID: Int, valueID: Short) {

    }

    private fun collectEvent() = coroutineScope.launch(Dispatchers.IO){
        val listener = object : PipeEventListener {
            override fun onPipeEvent(eventId: Long) {
                //处理新事件
                mEventRecvChannel.trySend(eventId)
            }
        }
        while (true) {
            // Loops for the scope's lifetime, calling getEventFD on every pass and pausing 100 ms
            // after each epollWait return.
            MultiProcNative.epollWait(getEventFD(), listener)
            delay(100)

        }

    }
    private fun launchEventProcessor(id: Int)  = coroutineScope.launch(Dispatchers.Default){
        for (it in mEventRecvChannel) {
            val event = MultiProcEvent.parseEventId(it)
            Log.i(TAG, "Proc ${MultiProcKit.processTag} onPipeEvent. eventId=$it, event=$event")
            onProcEvent(event)
        }
    }

}
