/*
 * Runs the child-process side of a pipe-based event exchange with the main process. On
 * construction it adds its process tag to the shared MMKV set and announces itself with
 * ProcAttach. The base class then polls this process's own pipe, obtained through getEventFD, and
 * hands decoded events to onProcEvent. Outgoing events, including the data requests issued by
 * broadcast, are written as bare event ids to the main pipe held in mainFD. destroy reverses the
 * attach and closes both descriptors.
 */
package com.galnotra.avatar.mobile.multiprocess.event

import com.galnotra.avatar.mobile.multiprocess.MultiProcEvent
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.avatar.mobile.multiprocess.MultiProcNative
import com.galnotra.avatar.mobile.multiprocess.MultiProcOP
import com.galnotra.avatar.mobile.multiprocess.flow.MPFlowManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope

internal class ChildProcProcessor(mmkv: MMKV, coroutineScope: CoroutineScope, flowManager: MPFlowManager):
    EventProcessor(mmkv, coroutineScope, flowManager) {
    override val TAG = "ChildProcProcessor"
    /**
     * Descriptor of this process's own pipe; 0 means not opened yet, so getEventFD opens it lazily
     * and destroy resets it to 0.
     */
    private var readFD = 0
    init {
        attachProcToMain(MultiProcKit.processTag)
    }

    override fun getEventFD(): Int {
        if(readFD == 0) {
            val readPath = MultiProcNative.pidPipePath(MultiProcKit.processTag)
            readFD = MultiProcNative.openPipeFD(readPath)
            // Only positive descriptors are kept; a failed open throws instead of caching a bad
            // value.
            if(readFD <= 0) {
                throw IllegalStateException("readFD invalid!")
            }
        }
        return readFD
    }

    override suspend fun onProcEvent(event: MultiProcEvent) {
        when(event.op){
            MultiProcOP.DataBroadcast -> {
                // Acknowledges the broadcast to the main process as a DataBroadcastReply with the
                // same fields, then emits the original event to local collectors.
                sendToMain(event.copy(op = MultiProcOP.DataBroadcastReply))

                flowManager.emitToLocalFlow(event)

            }
            else -> {}
        }
    }

    override fun broadcast(dataID: Int, valueID: Short) {
        // A child does not broadcast directly: it sends a DataReq to the main process.
        sendToMain(MultiProcEvent(MultiProcOP.DataReq, dataID, valueID))
    }

    override fun destroy() {
        detachProcToMain(MultiProcKit.processTag)
        MultiProcNative.closePipeFD(readFD)
        MultiProcNative.closePipeFD(mainFD)
        readFD = 0
        mainFD = 0
    }


    private fun attachProcToMain(processTag: String) {
        // Edits a mutable copy of the stored set and writes it back; adding a tag already present
        // leaves the set unchanged.
        mmkv.decodeStringSet(Key_mmkv_procs, emptySet<String>())?.toMutableSet()?.also { mmkvPids ->
            mmkvPids.add(processTag)
            mmkv.encode(Key_mmkv_procs, mmkvPids)
        }
        sendToMain(MultiProcEvent(MultiProcOP.ProcAttach))
    }
    private fun detachProcToMain(processTag: String) {
        mmkv.decodeStringSet(Key_mmkv_procs, emptySet<String>())?.toMutableSet()?.also { mmkvPids ->
            mmkvPids.remove(processTag)
            mmkv.encode(Key_mmkv_procs, mmkvPids)
        }
        sendToMain(MultiProcEvent(MultiProcOP.ProcDetach))
    }
    private fun sendToMain(event: MultiProcEvent) {
        MultiProcNative.sendEvent(mainFD, event.eventId)
    }
}
