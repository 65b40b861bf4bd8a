/*
 * Delegates reads, collection and subscription counts to a private MutableStateFlow. Setters and
 * emits update that flow first and then call dataWriter, while tryEmitLocal skips the writer.
 */
package com.galnotra.avatar.mobile.multiprocess.flow

import com.galnotra.avatar.mobile.multiprocess.DataWriter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A multi-process state flow implementation, it passes every value set or emitted locally to [dataWriter].
 */
internal class MPStateFlow<T>(
    private val dataID: Int,
    private val initialValue: T,
    private val dataWriter: DataWriter<T>
) : MutableStateFlow<T>,
    MultiProcFlow {

    private val TAG = "${MPStateFlow::class.java}_$dataID"
    private val mStateFlow = MutableStateFlow(initialValue)
    @Suppress("DEPRECATION")
    override var value: T
        get() = mStateFlow.value
        set(value) {
            mStateFlow.value = value
            // The local value changes even if the write fails, and the write result is discarded
            // here.
            dataWriter.write(dataID, 0, value)
        }

    override val subscriptionCount: StateFlow<Int>
        get() = mStateFlow.subscriptionCount

    @ExperimentalCoroutinesApi
    override fun resetReplayCache() {
        mStateFlow.resetReplayCache()
    }

    override fun compareAndSet(expect: T, update: T): Boolean {
        // Throws on every call, so atomic updates built on compareAndSet, such as the update
        // extension, fail on this flow.
        throw UnsupportedOperationException("MPStateFlow.compareAndSet is not supported")
    }

    override suspend fun emit(value: T) {
        mStateFlow.emit(value)
        dataWriter.write(dataID, 0, value)
    }

    override fun tryEmit(value: T): Boolean {
        // A MutableStateFlow's tryEmit always succeeds, so the result is the write's result.
        return mStateFlow.tryEmit(value) && dataWriter.write(dataID, 0, value)
    }

    @ExperimentalCoroutinesApi
    override val replayCache: List<T>
        get() = mStateFlow.replayCache

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        mStateFlow.collect(collector)
    }

    override fun tryEmitLocal(value: Any?): Boolean {
        // Skips dataWriter, so a value read back after another process's broadcast is not written
        // or broadcast again.
        return mStateFlow.tryEmit(value as T)
    }
}
