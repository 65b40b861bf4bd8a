/*
 * Starts the SDK's reporters on background coroutines and holds report callbacks back until that
 * startup has finished. initReporters fetches device parameters, with a 2000 ms cap, and then sets
 * up reporter 2. Reporters 4 to 16 are set up at the same time. When both are done, it posts
 * readyLiveData and starts watching initLiveData. initAppsFlyerOnActivity waits for readyLiveData,
 * passes the activity to the report center and posts initLiveData through markReady. After that, a
 * single consumer drains reportChannel, where send has queued callbacks.
 */
package com.galnotra.sdk

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.LLog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

object ActivityTracker {

    private const val TAG = "ReportStrategy"
    /**
     * This channel has no buffer, so each send from send stays suspended on an IO coroutine until
     * the consumer started in observeUnreportedFuncs takes it.
     */
    val reportChannel = Channel<Callback2>()
    val initLiveData = MutableLiveData<Boolean>()
    val readyLiveData = MutableLiveData<Boolean>()

    /**
     * Suspends until SDKRuntime answers, and a null answer becomes "". An exception is logged and
     * the expression then yields Unit, but callers ignore the result either way.
     */
    private suspend fun initFirebaseId3() = try {
        suspendCancellableCoroutine<String> { firebaseIdContinuation ->
            SDKRuntime.getInstance().initFirebaseId(object : InitCallback {
                override fun onResult(value: String?) {
                    val firebaseId = value ?: ""
                    firebaseIdContinuation.safeResume(firebaseId)
                }
            })
        }
    } catch (e: Exception) {
        LLog.d(TAG, "initFirebaseId: fail", e)
    }

    private fun initReportersInRange(start: Int, end: Int) {
        for (i in start..end) {
            try {
                // onCreate runs before owner is set. A failing index is logged and the loop moves
                // on to the next one.
                LilithSDK.getInstance().reportCenter?.getReporter<BaseReporter>(i)?.apply {
                    onCreate()
                    owner = LilithSDK.getInstance().reportCenter
                }
            } catch (ex: Exception) {
                LLog.e(TAG, "initReportersInRange: ex ${ex.message}")
            }
        }
    }

    /**
     * Resumes only while the continuation is active. A callback that arrives after a timeout has
     * cancelled it, or a second callback, is therefore dropped without an exception, and after
     * runs only when the resume happened.
     */
    private fun <T> CancellableContinuation<T>.safeResume(value: T, after: (() -> Unit)? = null) {
        try {
            if (isActive) {
                resume(value)
                after?.invoke()
            }
        } catch (e: Exception) {
            LLog.d(TAG, "safeResume fail", e)
        }
    }

    private suspend fun initIpV6() = try {
        suspendCancellableCoroutine<String> { ipV6Continuation ->
            SDKRuntime.getInstance().queryIpV6(object : InitCallback {
                override fun onResult(value: String?) {
                    val ipv6 = value ?: ""
                    ipV6Continuation.safeResume(ipv6) {
                        // Posts the raw value, which may be null, not the "" substitute.
                        ForceUpdateHelper.idLiveData.postValue(value)
                    }
                }
            })
        }
    } catch (e: Exception) {
        LLog.d(TAG, "initIpV6: fail", e)
    }

    fun initReporters() {
        LLog.d(TAG, "initReporters begin")
        try {
            GlobalScope.launch {
                val initAdjustOpt = async {
                    // success is null if initParams takes longer than 2000 ms, in which case its
                    // work is cancelled, and Unit otherwise. initAdjust runs in both cases.
                    val success = withTimeoutOrNull(2000) {
                        initParams()
                    }
                    LLog.d(TAG, "success = $success")
                    initAdjust()
                }
                val initReportersInParallelOpt = async { initReportersFromFour() }

                // Ready is posted only after both branches have finished.
                initReportersInParallelOpt.await()
                initAdjustOpt.await()

                // put on ready
                readyLiveData.postValue(true)
                LLog.d(TAG, "initReporters end")

                observeUnreportedFuncs()
            }
        } catch (e: Exception) {
            LLog.reportErrorLog(TAG, "initReportersWithTimeout: fail $e")
        }

    }

    private suspend fun initOaId() = try {
        suspendCancellableCoroutine<String> { oaIdContinuation ->
            SDKRuntime.getInstance().initOAid(object : InitCallback {
                override fun onResult(value: String?) {
                    val oaId = value ?: ""
                    oaIdContinuation.safeResume(oaId)
                }
            })
        }
    } catch (e: Exception) {
        LLog.d(TAG, "initOaId: fail", e)
    }

    fun markReady(){
        initLiveData.postValue(true)
    }

    private suspend fun initParams() {
        LLog.d(TAG, "initParams: ")
        if (LilithSDK.getInstance().isForeign) {
            initFirebaseId3()
        } else {
            // coroutineScope returns only when all three children are done, including ipV6Opt even
            // though it is never awaited, and the outer timeout cancels all of them.
            coroutineScope {
                val ipV6Opt = async { initIpV6() }
                val oaIdOpt = async { initOaId() }
                // initDapInfo does not suspend, so this child holds its worker thread until the
                // loop ends.
                val dapInfoOpt = async { initDapInfo() }
                oaIdOpt.await()
                dapInfoOpt.await()
            }
        }
    }

    private fun initAdjust() {
        LLog.d(TAG, "initAdjust: ")
        initReportersInRange(2, 2)
    }

    private fun initDapInfo() {
        // Unlike initReportersInRange, the first exception stops the loop and skips every later
        // index.
        for (i in 1..16) {
            try {
                LilithSDK.getInstance().reportCenter?.getReporter<BaseReporter>(i)
                    ?.onContextResumed(LilithSDK.getInstance().getApplication())
            } catch (e: Exception) {
                LLog.d(TAG, "initDapInfo: fail", e)
                break
            }
        }
    }

    private fun initReportersFromFour() {
        initReportersInRange(4, 16)
    }

    private fun observeUnreportedFuncs(){
        // observeForever has to be called on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            initLiveData.observeForever(object : Observer<Boolean?> {
                override fun onChanged(b: Boolean?) {
                    // false or null leaves the observer registered, so the next true can still
                    // trigger it.
                    if (b != true) return

                    GlobalScope.launch {
                        // The loop ends only if the channel is closed, so this coroutine keeps
                        // consuming for as long as it stays open.
                        for (reportFunc in reportChannel) {
                            try {
                                reportFunc.invoke()
                            } catch (e: Exception) {
                                LLog.d(TAG, "reportUnReportFuncs: fail $e")
                            }
                        }
                    }
                    //只执行一次
                    initLiveData.removeObserver(this)
                }
            })
        }
    }

    fun initAppsFlyerOnActivity(activity: Activity) {
        CoroutineScope(Dispatchers.Main).launch {
            // If readyLiveData already holds true, observeForever delivers it at once, so a late
            // call still runs.
            readyLiveData.observeForever(object : Observer<Boolean?> {
                override fun onChanged(b: Boolean?) {
                    Log.d(TAG, "initAppFlyerOnMainActCreate onChanged: $b")
                    if (b != true) return
                    LilithSDK.getInstance().reportCenter?.initAppsFlyerOnActivity(activity)
                    // Posting initLiveData here releases the queued report callbacks.
                    markReady()
                    readyLiveData.removeObserver(this)
                }
            })
        }
    }

    fun send(reportFunction: Callback2) {
        // The catch covers only the launch itself; a failure inside the coroutine does not reach
        // it.
        try {
            CoroutineScope(Dispatchers.IO).launch {
                LLog.d(TAG, "send: ")
                reportChannel.send(reportFunction)
            }
        } catch (e: Exception) {
           LLog.d(TAG, "send: fail", e)
        }
    }
}
