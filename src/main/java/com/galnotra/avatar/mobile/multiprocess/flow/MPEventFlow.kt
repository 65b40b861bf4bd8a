/*
 * Publishes each event to in-process collectors through a private MutableSharedFlow and also
 * passes it to a DataWriter, tagged with this flow's dataID and a sequence number. BufferRing
 * supplies that number from a counter kept in MMKV. Collection, subscription counts and replay
 * state all come from the local flow.
 */
package com.galnotra.avatar.mobile.multiprocess.flow

import android.util.Log
import com.galnotra.avatar.mobile.multiprocess.DataWriter
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

class MPEventFlow<T>(
    private val dataID: Int,
    private val dataWriter: DataWriter<T>,
    private val bufferRing: BufferRing,
    private val bufferCapacity: Int,
    private val onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : MutableSharedFlow<T>, MultiProcFlow {
    private val TAG = "MPEventFlow"
    /**
     * Replay is zero, so late collectors miss earlier events and replayCache stays empty; extra
     * slots follow bufferCapacity and onBufferOverflow.
     */
    private val mSharedFlow = MutableSharedFlow<T>(0, bufferCapacity, onBufferOverflow)

    class BufferRing(val mmkv: MMKV){
        private val valueMax: Short = Short.MAX_VALUE
        @Synchronized
        fun acquireNextValueID(): Short{
            var r: Short = 0
            try {
                // The MMKV lock guards the read-increment-write step against other processes
                // sharing this MMKV file, while @Synchronized covers threads here.
                mmkv.lock()
                val valueID = mmkv.getInt("nextValueID", 0)
                r = valueID.toShort()
                val valueID_ = valueID + 1
                // IDs wrap: a stored 32766 is returned and 0 is stored next, keeping IDs within
                // 0..32766.
                mmkv.putInt("nextValueID", if (valueID_ < valueMax) valueID_ else 0)
            }catch (e: Exception){
                throw e
            }finally {
                mmkv.unlock()
            }
            return r
        }
    }

//发布数据（多进程，不保证同步）
    override suspend fun emit(value: T) {
        val valueID =  bufferRing.acquireNextValueID()
        if(valueID >= 0){
            this.mSharedFlow.emit(value)
            dataWriter.write(dataID,valueID,value)
        }else{
            Log.e(TAG, "emit no free valueID. drop event=${value}")
        }
    }

    override fun tryEmitLocal(value: Any?): Boolean {
        return this.mSharedFlow.tryEmit(value as T)
    }


//发布数据（多进程，不保证同步）
    override fun tryEmit(value: T): Boolean {
        val valueID = bufferRing.acquireNextValueID()
        // With &&, a value the local buffer rejects is never written, though its ID is already
        // consumed.
        return tryEmitLocal(value) && dataWriter.write(dataID,valueID, value)

    }
    override val subscriptionCount: StateFlow<Int>
        get() = this.mSharedFlow.subscriptionCount

    override fun resetReplayCache() {
        this.mSharedFlow.resetReplayCache()
    }

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
       this.mSharedFlow.collect(collector)
    }

    override val replayCache: List<T>
        get() = this.mSharedFlow.replayCache
}
