/*
 * Keeps a creation-ordered list of live activities, fed by application lifecycle callbacks, and
 * publishes its top entry through activityFlow. It also publishes whether the process is in the
 * foreground, using ProcessLifecycleOwner. Helpers built on that list finish every activity in
 * order to restart or exit, measure the top activity's content area, list open pages and log
 * memory statistics. init must run first, because onStart, onStop and collectMemoryInfo read
 * mContext.
 */
package com.ll.avatar.mobile.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.util.DisplayMetrics
import android.util.Size
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.elvishew.xlog.XLog
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.sdk.LilithSDK
import com.ll.avatar.anlytics.PartyFragmentLifecycleCallback
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.models.PrivacyInfo
import com.ll.avatar.mobile.models.ReportBasicInfo
import com.ll.avatar.mobile.ui.base.NavigationPage
import com.ll.avatar.mobile.unity.UnityModule

import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@SuppressLint("RestrictedApi", "StaticFieldLeak")
object AppManager : LifecycleObserver {
    private const val TAG: String = "AppManager"

    /**
     * Ordered oldest to newest, so the last element is the top activity; copy-on-write lets the IO
     * coroutine in collectMemoryInfo iterate it while callbacks mutate it.
     */
    private val activityStack: CopyOnWriteArrayList<Activity> = CopyOnWriteArrayList()
    internal val privacyFlow: MutableStateFlow<PrivacyInfo?> = MultiProcKit.obtainParcelableStateFlow("PrivacyInfo", clazz = PrivacyInfo::class.java)
    internal val reportBasicFlow: MutableStateFlow<ReportBasicInfo?> = MultiProcKit.obtainParcelableStateFlow("ReportBasicInfo", clazz = ReportBasicInfo::class.java)
    /**
     * Re-emitted after every add and remove with the new top, or null once the list is empty.
     */
    private val _activityStackFlow = MutableStateFlow<Activity?>(null)
    val activityFlow: StateFlow<Activity?> = _activityStackFlow
    private val _processStartedFlow = MutableStateFlow(false)
    val processStartedFlow: StateFlow<Boolean> = _processStartedFlow
    /**
     * Assigned only by init; reading it earlier throws, which isInitialized lets callers check
     * for.
     */
    private lateinit var mContext: Context

    fun init(application: Application) {
        mContext = application
        // Registering here makes onStart and onStop fire on process-wide foreground and background
        // changes, not per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityCallback(application)
    }

    fun isInitialized(): Boolean {
        return this::mContext.isInitialized
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        LoggerUtil.debug("$TAG >>> ${ProcessUtils.getProcessName(mContext)} ON_START")
        // tryEmit on a MutableStateFlow never fails, and emitting the same value twice does not
        // notify collectors again.
        _processStartedFlow.tryEmit(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LoggerUtil.debug("$TAG >>> ${ProcessUtils.getProcessName(mContext)} ON_STOP")
        _processStartedFlow.tryEmit(false)
    }

    /**
     * With a null or empty tag the sample waits 10,000,000 ms and is logged as a warning only when
     * Java heap exceeds 70% of the max heap; any non-empty tag samples at once and always logs as
     * a warning under that tag.
     */
    fun collectMemoryInfo(tag: String? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            if (tag.isNullOrEmpty()) {
                delay(10_000_000)
            }
            // 获取应用信息
            val runtime = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfoArray = runtime.getProcessMemoryInfo(intArrayOf(Process.myPid()))
            val info = ActivityManager.MemoryInfo()
            runtime.getMemoryInfo(info)

            val maxSize = Runtime.getRuntime().maxMemory() / 1024 / 1024
            // Memory stats are kilobyte strings, so dividing by 1024 yields MB comparable with
            // maxSize; e.g. 300000 KB is about 293 MB, and 293 / 384 ≈ 0.76 exceeds 0.7.
            val javaHeap: Float? = processInfoArray[0].memoryStats["summary.java-heap"]?.toFloatOrNull()
            // Every stat is converted from KB to whole MB, and a value that does not parse becomes
            // 0.
            val hashMap: MutableMap<String, Any> = processInfoArray.first().memoryStats.mapValues {
                (it.value.toLongOrNull() ?: 0L) / 1024
            }.toMutableMap()
            hashMap["summary.max-java-heap"] = maxSize
            hashMap["summary.sys-total"] = info.totalMem / 1024 / 1024
            hashMap["summary.sys-avail"] = info.availMem / 1024 / 1024
            hashMap["summary.page-stack"] = getPageStack().toString()
            when {
                (javaHeap != null && javaHeap / 1024 / maxSize > 0.7f) || !tag.isNullOrEmpty() -> {
                    XLog.tag(tag.takeIf { !it.isNullOrEmpty() } ?: "MemoryWarn").w(GsonUtils.toJson(hashMap))
                }

                else -> {
                    XLog.tag("MemoryInfo").i(GsonUtils.toJson(hashMap))
                }
            }
        }
    }

    fun restartApp() {
        LoggerUtil.info(TAG, "restartApp")
        // Finishes from the top down; reversed() iterates a copy, so removals made by
        // onActivityDestroyed do not disturb the loop.
        activityStack.reversed().forEach { activity -> activity.finish() }
        // Main.immediate runs the Unity unload without re-dispatching when already on the main
        // thread, so unload happens before the relaunch.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            UnityModule.get().unload()
            AppUtils.relaunchApp(true)
        }
    }

    fun exitApp() {
        activityStack.reversed().forEach { activity -> activity.finish() }
        GlobalScope.launch {
            // The 600 ms pause gives the finish calls time to be processed before the process is
            // killed.
            delay(600)
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
        _activityStackFlow.tryEmit(currentActivity())
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
        _activityStackFlow.tryEmit(currentActivity())
    }

    fun currentActivity(): Activity? {
        return activityStack.lastOrNull()
    }

    fun getAppScreenSize(activity: Activity? = null): Size {
        // Falls back to the top activity, and returns 0 by 0 when there is none.
        val ac = activity ?: currentActivity() ?: return Size(0, 0)
        val windowManager = ac.windowManager
        val dm = DisplayMetrics().apply {
            windowManager.defaultDisplay.getRealMetrics(this)
        }
        val isLandscape = ac.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val contentView: ViewGroup = (ac.window.decorView as ViewGroup).findViewById(android.R.id.content)
        val contentWidth: Int
        val contentHeight: Int
        // measuredWidth is 0 before the first layout pass, so the display size is used instead,
        // with the status bar height added to the width in landscape or to the height in portrait;
        // e.g. a portrait display of 1080 by 2200 with an 80 px bar gives 1080 by 2280.
        if (contentView.measuredWidth > 0) {
            contentWidth = contentView.measuredWidth
            contentHeight = contentView.measuredHeight
        } else if (isLandscape) {
            contentWidth = windowManager.defaultDisplay.width + BarUtils.getStatusBarHeight() //Landscape without status bar
            contentHeight = windowManager.defaultDisplay.height
        } else {
            contentWidth = windowManager.defaultDisplay.width
            contentHeight = windowManager.defaultDisplay.height + BarUtils.getStatusBarHeight() //Portrait without status bar
        }
        LoggerUtil.debug("getAppScreenSize >>> orientation : ${ac.resources.configuration.orientation}, contentViewSize : ${contentView.measuredWidth} * ${contentView.measuredHeight}, displaySize: $contentWidth * $contentHeight, screenSize : ${dm.widthPixels} * ${dm.heightPixels}")
        return Size(contentWidth, contentHeight)
    }

    /**
     * Returned top-most first; a NavigationPage contributes its own list in place of its class
     * name.
     */
    fun getPageStack(): List<String> {
        val pageStack = LinkedList<String>()
        activityStack.reversed().forEach {
            if (it is NavigationPage) {
                pageStack.addAll(it.getPageStack())
            } else {
                pageStack.add(it.javaClass.name)
            }
        }
        return pageStack
    }

    private fun registerActivityCallback(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                LoggerUtil.debug(TAG, "onActivityCreated : $activity")
                addActivity(activity)
                if (activity is FragmentActivity) {
                    // The second argument, true, also reports fragments nested inside other
                    // fragments.
                    activity.supportFragmentManager?.registerFragmentLifecycleCallbacks(PartyFragmentLifecycleCallback(activity), true)
                }
            }

            override fun onActivityStarted(p0: Activity) {
                // Only MainActivity is reported to the SDK, for start, resume, pause and stop
                // alike.
                if (p0 is MainActivity) {
                    LilithSDK.getInstance().reportStart(p0)
                }
            }

            override fun onActivityResumed(p0: Activity) {
                if (p0 is MainActivity) {
                    LilithSDK.getInstance().reportResume(p0)
                }
            }


            override fun onActivityPaused(p0: Activity) {
                if (p0 is MainActivity) {
                    LilithSDK.getInstance().reportPause(p0)
                }
            }

            override fun onActivityStopped(p0: Activity) {
                if (p0 is MainActivity) {
                    LilithSDK.getInstance().reportStop(p0)
                }
            }

            override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}

            // Pairs with the add in onActivityCreated so destroyed activities leave the list and
            // the flow.
            override fun onActivityDestroyed(p0: Activity) {
                LoggerUtil.debug(TAG, "onActivityDestroyed : $p0")
                removeActivity(p0)
            }
        })
    }

}
