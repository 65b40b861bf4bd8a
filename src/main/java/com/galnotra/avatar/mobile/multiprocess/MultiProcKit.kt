/*
 * Sets up and hands out flows that are kept in step across the app's processes. init must run once
 * in each process before anything else: it records a short tag for the process, opens one shared
 * multi-process MMKV store and picks the main-process or child-process event processor. The obtain
 * methods then give MPFlowManager a key, typed encode/decode callbacks and that processor, and get
 * back a live flow. destroy stops the processor, closes the store and lets init run again.
 */
package com.galnotra.avatar.mobile.multiprocess

import android.app.Application
import android.content.Context
import android.os.Parcelable
import com.galnotra.avatar.mobile.multiprocess.event.ChildProcProcessor
import com.galnotra.avatar.mobile.multiprocess.event.EventProcessor
import com.galnotra.avatar.mobile.multiprocess.event.MainProcProcessor
import com.galnotra.avatar.mobile.multiprocess.flow.MPFlowManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object MultiProcKit {

    private const val TAG = "MultiProcKit"

    /**
     * One manager serves every obtain call, and init hands the same instance to the event
     * processor.
     */
    private val mFlowManager = MPFlowManager()

    /**
     * Set only after every lateinit field below has been assigned, so the check in each obtain
     * method means they are all ready. destroy clears it.
     */
    @Volatile
    private var inited = false


    private lateinit var application: Application

    private lateinit var coroutineScope: CoroutineScope

    private lateinit var mEventProcessor: EventProcessor

    /**
     * "main" in the main process, otherwise the text after the last colon of the process name.
     */
    internal lateinit var processTag: String

    internal lateinit var mmkv: MMKV


    /**
     * Loads the native library the first time the object is touched, before any MultiProcNative
     * external can be called.
     */
    init {
        System.loadLibrary("multiprockit")
    }


    fun init(application: Application, coroutineScope: CoroutineScope) {
        if (inited) {
            return
        }
        // An IllegalStateException from the process tag or the store triggers another attempt, and
        // the third failure is rethrown. For example, two failures and then a success leave count
        // at 2 and return normally.
        var count = 0
        while (!inited) { // retry up to three times on IllegalStateException
            try {
                this.application = application
                this.coroutineScope = coroutineScope
                processTag = processTag(application)
                // Ashmem-backed store of 512 * 1024 bytes, opened in MULTI_PROCESS_MODE so that
                // every process opens the same data.
                mmkv = MMKV.mmkvWithAshmemID(application, "MultiProcOP", 512 * 1024, MMKV.MULTI_PROCESS_MODE, null)
                if (ProcessUtils.isMainProcess(application)) {
                    mEventProcessor = MainProcProcessor(mmkv, coroutineScope, mFlowManager)
                } else {
                    mEventProcessor = ChildProcProcessor(mmkv, coroutineScope, mFlowManager)
                }
                // Assigned last, so a failed attempt leaves the flag false and the loop tries
                // again.
                inited = true
            } catch (e: IllegalStateException) {
                count++
                if (count >= 3) {
                    throw e
                }
            }
        }
    }


    fun destroy() {
        if (!inited)
            return

        // The processor was built on mmkv, so it is stopped before that store is closed.
        mEventProcessor.destroy()
        mmkv.close()
        inited = false
    }

    fun <T : Parcelable> obtainParcelableStateFlow(key: String, initialValue: T? = null, clazz: Class<T>): MutableStateFlow<T?> {
        if (!inited)
            throw IllegalStateException("Call init first!")

        // State values are written to and read from the shared store under the key the manager
        // passes in. clazz fixes the type that is decoded.
        return mFlowManager.makeStateFlow(key, initialValue, { dataKey, parcelable ->
            mmkv.encode(dataKey, parcelable)
        }, { dataKey ->
            mmkv.decodeParcelable(dataKey, clazz)
        }, mEventProcessor)
    }


    fun <T : Parcelable> obtainParcelableEventFlow(key: String, clazz: Class<T>, size: Int = 1024 * 1024, bufferCapacity: Int = 1000, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): MutableSharedFlow<T> {
        if (!inited)
            throw IllegalStateException("Call init first!")

        // Event payloads go to a per-flow store (eventKV) that the manager creates from size, 1
        // MiB by default. The third callback deletes an entry. By default the buffer holds 1000
        // events and emitters suspend when it is full.
        return mFlowManager.makeEventFlow(application, key, size, bufferCapacity, onBufferOverflow, { eventKV, dataKey, value ->
            eventKV.encode(dataKey, value)
        }, { eventKV, dataKey ->
            eventKV.decodeParcelable(dataKey, clazz)
        }, { eventKV, dataKey ->
            eventKV.removeValueForKey(dataKey)
        }, mEventProcessor)
    }


    fun obtainStringEventFlow(key: String, size: Int = 1024 * 1024, bufferCapacity: Int = 1000, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): MutableSharedFlow<String> {
        if (!inited)
            throw IllegalStateException("Call init first!")

        return mFlowManager.makeEventFlow(application, key, size, bufferCapacity, onBufferOverflow, { eventKV, dataKey, value ->
            eventKV.encode(dataKey, value)
        }, { eventKV, dataKey ->
            eventKV.decodeString(dataKey)
        }, { eventKV, dataKey ->
            eventKV.removeValueForKey(dataKey)
        }, mEventProcessor)
    }


    private fun processTag(context: Context): String {
        val processName = ProcessUtils.getProcessName(context)
        if (processName.isBlank()) throw IllegalStateException("Can not get process name!")
        // "com.app:remote" gives "remote", "a:b:c" gives "c" and "com.app" gives "main".
        return if (processName.contains(":")) processName.split(":").last() else "main"
    }
}
