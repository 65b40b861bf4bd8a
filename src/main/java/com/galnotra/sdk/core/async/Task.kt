package com.galnotra.sdk.core.async

/** Handle of a started SDK call. */
interface Task {
    fun cancel() {}
}

/** A task for a call that was not started. */
object EmptyTask : Task

/** A task that holds the callback its results go to; cancel drops it. */
open class ValueHolderTask<T, E>(@Volatile var value: ResultCallback<T, E>?) : Task {
    override fun cancel() { value = null }
}

/** Thrown by the SDK's calls; errCode reaches the callback. */
class GeneralException @JvmOverloads constructor(
    val errCode: Int,
    val errMsg: String,
    val extra: Any? = null,
    cause: Throwable? = null
) : Exception("$errCode: $errMsg", cause)

/** Keeps pending callbacks by call id, so a later response finds its caller. */
class CallbackRegistry<T, E> {
    class Call<T, E>(val callId: Long, callback: ResultCallback<T, E>) : ValueHolderTask<T, E>(callback)

    private val calls = java.util.concurrent.ConcurrentHashMap<Long, Call<T, E>>()
    private val ids = java.util.concurrent.atomic.AtomicLong()

    fun newCall(callback: ResultCallback<T, E>): Call<T, E> {
        val call = Call(ids.incrementAndGet(), callback.onMainThread())
        calls[call.callId] = call
        return call
    }

    fun callSuccess(callId: Long?, value: T) {
        callId?.let { calls.remove(it) }?.value?.callSuccess(value)
    }

    fun callError(callId: Long?, errCode: Int, errMsg: String, extra: E) {
        callId?.let { calls.remove(it) }?.value?.callError(errCode, errMsg, extra)
    }
}
