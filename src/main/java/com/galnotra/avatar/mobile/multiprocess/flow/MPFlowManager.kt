/*
 * Keeps one flow per key in this process and wires each flow to shared storage and to an
 * EventProcessor. makeStateFlow and makeEventFlow build a flow the first time a key is used, store
 * it in mFlowMap under a positive hash ID, and return that same object on later calls. A local
 * write goes through the record's DataWriter, which stores the value with the caller's encoder and
 * broadcasts the flow and value IDs only when the encode succeeds. When a broadcast arrives,
 * emitToLocalFlow looks up the record by ID, reads the value back through its DataReader, and
 * pushes it into the local flow without writing it again.
 */
package com.galnotra.avatar.mobile.multiprocess.flow

import android.app.Application
import android.util.ArrayMap
import android.util.Log
import com.galnotra.avatar.mobile.multiprocess.DataCleaner
import com.galnotra.avatar.mobile.multiprocess.DataReader
import com.galnotra.avatar.mobile.multiprocess.DataWriter
import com.galnotra.avatar.mobile.multiprocess.FlowRecord
import com.galnotra.avatar.mobile.multiprocess.MultiProcEvent
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.avatar.mobile.multiprocess.MultiProcOP
import com.galnotra.avatar.mobile.multiprocess.event.EventProcessor
import com.tencent.mmkv.MMKV
import java.util.concurrent.Semaphore
import kotlin.math.abs
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class MPFlowManager {
    internal val TAG = "MPFlowManager"

    /**
     * One permit serializes the make calls, so two threads cannot both build a record for the same
     * key.
     */
    private val mFlowMapLock = Semaphore(1)
    /**
     * Keyed by the absolute hash of the suffixed key. Writes hold both the permit and the map's
     * monitor, while getFlowRecord takes only the monitor, so lookups are not blocked while a flow
     * is being built.
     */
    internal val mFlowMap = ArrayMap<Int, FlowRecord<Any>>()

    /**
     * Reads under the map's monitor, not the make permit. Returns null when no flow has been made
     * for this ID in this process.
     */
    fun getFlowRecord(flowID: Int): FlowRecord<Any>? {
        return synchronized(mFlowMap) { mFlowMap.get(flowID) }
    }

    /**
     * Drops the event when this process has no record for its flow ID. A state flow receives
     * whatever the reader returns, null included. An event flow receives only a non-null value, so
     * an entry that was cleaned or never written is skipped.
     */
    fun emitToLocalFlow(event: MultiProcEvent) {
        val flowRecord = getFlowRecord(event.flowId) ?: return
        val dataReader = flowRecord.reader
        val value = dataReader.read(event.flowId, event.valueID, event.valueVersion)
        if (flowRecord.flow is MPStateFlow<*>) {
            Log.i(
                TAG,
                "Proc ${MultiProcKit.processTag} >>> emit state data to local. ${event.flowId}_${event.valueID}_${event.valueVersion}, , value=$value"
            )
            flowRecord.flow.tryEmitLocal(value)
        } else if (flowRecord.flow is MPEventFlow<*> && value != null) {
            Log.i(
                TAG,
                "Proc ${MultiProcKit.processTag} >>> emit event data to local. ${event.flowId}_${event.valueID}_${event.valueVersion}, value=$value"
            )
            flowRecord.flow.tryEmitLocal(value)
        }
    }

    fun <T> makeStateFlow(
        key: String,
        initialValue: T,
        encoder: (key: String, value: T) -> Boolean,
        decoder: (key: String) -> T,
        eventProcessor: EventProcessor
    ): MutableStateFlow<T> {
        return withFlowMapLock {
            // For key "theme", the storage key is "theme_state" and the flow ID is the absolute
            // value of its hashCode. The suffix keeps it apart from an event flow made with the
            // same key.
            val stateKey = "${key}_state"
            val hashFlowID = abs(stateKey.hashCode())
            var flowRecord = mFlowMap[hashFlowID]
            if (flowRecord == null) {
                flowRecord = FlowRecord<Any>(
                    stateKey,
                    flow = MPStateFlow(
                        hashFlowID,
                        initialValue,
                        dataWriter = object : DataWriter<T> {
                            override fun write(dataID: Int, valueID: Short, value: T): Boolean {
                                // The encoder always writes under stateKey, so dataID and valueID
                                // are used only for the broadcast.
                                return encoder.invoke(stateKey, value).also { result ->
                                    if (result) {
                                        eventProcessor.broadcast(dataID, valueID)
                                    } else {
                                        Log.e(
                                            TAG,
                                            "$TAG >>> write data failed! stateKey=$stateKey"
                                        )
                                    }
                                }
                            }
                        },
                    ) as MutableSharedFlow<Any>,
                    reader = object : DataReader<Any> {
                        override fun read(dataID: Int, valueID: Short, valueVersion: Byte): Any? {
                            // Ignores the IDs and version, because a state flow has a single
                            // stored value, decoded from stateKey.
                            return decoder.invoke(stateKey)
                        }
                    }
                )
                // Must be stored before the emit below, since emitToLocalFlow finds the record
                // through getFlowRecord and would return early otherwise.
                synchronized(mFlowMap) { mFlowMap[hashFlowID] = flowRecord }
                // Pushes the value already stored for this key into the new local flow
                emitToLocalFlow(
                    MultiProcEvent(
                        MultiProcOP.DataBroadcast,
                        hashFlowID,
                        0
                    )
                )
            }
            // A later call with the same key returns this existing flow, and its new initialValue,
            // encoder, decoder and processor are not used.
            return@withFlowMapLock flowRecord.flow
        } as MutableStateFlow<T>
    }

    fun <T> makeEventFlow(
        application: Application,
        key: String,
        size: Int,
        bufferCapacity: Int,
        onBufferOverflow: BufferOverflow,
        encoder: (mmkv: MMKV, key: String, value: T) -> Boolean,
        decoder: (mmkv: MMKV, key: String) -> T,
        cleaner: (mmkv: MMKV, key: String) -> Unit,
        eventProcessor: EventProcessor
    ): MutableSharedFlow<T> {
        return withFlowMapLock {
            val eventKey = "${key}_event"
            val hashFlowID = abs(eventKey.hashCode())
            // Names the MMKV instance; for flow ID 42 the name is "multiprocevent_42".
            val mmkvKey = "multiprocevent_$hashFlowID"
            var flowRecord = mFlowMap[hashFlowID]
            if (flowRecord == null) {
                // Opened once per flow ID in multi-process mode with the given size, and shared by
                // the writer, reader and cleaner below.
                val mmkv =
                    MMKV.mmkvWithAshmemID(application, mmkvKey, size, MMKV.MULTI_PROCESS_MODE, null)
                val bufferRing = MPEventFlow.BufferRing(mmkv)
                val mpEventFlow = MPEventFlow(
                    hashFlowID,
                    dataWriter = object : DataWriter<T> {
                        override fun write(dataID: Int, valueID: Short, value: T): Boolean {
                            // Each value gets its own entry, so dataID 42 with valueID 3 gives
                            // "42_3", and values with different valueIDs do not overwrite each
                            // other.
                            val mmkvEventKey = "${dataID}_${valueID}"
                            val result = encoder.invoke(mmkv, mmkvEventKey, value)
                            Log.i(
                                TAG,
                                "Proc ${MultiProcKit.processTag} >>> write data ${dataID}_${valueID}, result=$result"
                            )
                            if (result) {
                                // Other processes are told only about entries the encoder reported
                                // as written.
                                eventProcessor.broadcast(dataID, valueID)
                            } else {
                                Log.e(
                                    TAG,
                                    "Proc ${MultiProcKit.processTag} >>> write data ${dataID}_${valueID} failed!"
                                )
                            }
                            return result
                        }
                    },
                    bufferRing,
                    bufferCapacity,
                    onBufferOverflow
                )
                flowRecord = FlowRecord(
                    eventKey,
                    mmkv,
                    mpEventFlow as MutableSharedFlow<Any>,
                    object : DataReader<Any> {
                        override fun read(dataID: Int, valueID: Short, valueVersion: Byte): Any? {
                            val multiProcEventKey = "${dataID}_${valueID}"
                            // Reads the same "dataID_valueID" entry that the writer used;
                            // valueVersion is only logged.
                            val localData = decoder.invoke(mmkv, multiProcEventKey)
                            if (localData == null) {
                                Log.e(
                                    TAG,
                                    "Proc ${MultiProcKit.processTag} >>> read data null! ${dataID}_${valueID}_${valueVersion}"
                                )
                            }
                            return localData
                        }
                    },
                    object : DataCleaner<Any> {
                        override fun clean(dataID: Int, valueID: Short) {
                            val multiProcEventKey = "${dataID}_${valueID}"
                            // Removes the entry through the caller's cleaner, using the same key
                            // format as read and write.
                            cleaner.invoke(mmkv, multiProcEventKey)
                        }
                    }
                )
                synchronized(mFlowMap) { mFlowMap[hashFlowID] = flowRecord }
            }
            // On a repeat call the existing flow is returned, and size, bufferCapacity,
            // onBufferOverflow and the callbacks are ignored.
            return@withFlowMapLock flowRecord.flow as MutableSharedFlow<T>
        }
    }

    /**
     * The permit is taken before try, so the release in finally runs only after a successful
     * acquire. The Semaphore is not reentrant, so the block must not call makeStateFlow or
     * makeEventFlow again. Any exception is logged and rethrown.
     */
    private fun <T> withFlowMapLock(block: () -> MutableSharedFlow<T>): MutableSharedFlow<T> {
        mFlowMapLock.acquire()
        return try {
            block.invoke()
        } catch (e: Exception) {
            Log.e(TAG, "$TAG >>> obtainStateFlow error!", e)
            throw e
        } finally {
            mFlowMapLock.release()
        }
    }
}
