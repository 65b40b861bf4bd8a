/*
 * Builds and starts a Matrix BatteryCanary battery monitor and turns what it finds into
 * PowerHungryEvent reports. createMonitor must run once, and before anything else: it opens an
 * MMKV store, builds the one shared BatteryMonitorConfig kept in sBatteryConfig, and wires in a
 * BatteryStatsListener that holds the reporter list. startBatteryMonitor later looks the plugin up
 * through Matrix and starts it. registerUIStat passes each started activity's name to battery
 * statistics as the scene. BatteryStatsListener receives the library callbacks, formats wake-lock,
 * thread and notification findings, keys each one by a prefix plus MD5 of a stack, and hands the
 * event to every reporter through reports.
 */
package com.ll.avatar.performance.matrix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import com.ll.avatar.performance.PerfEvent
import com.ll.avatar.performance.PowerHungryEvent
import com.ll.avatar.performance.error.BadNotificationEvent
import com.ll.avatar.performance.error.BadThreadEvent
import com.ll.avatar.performance.error.PowerHungryError
import com.ll.avatar.performance.error.WakeLockEvent
import com.ll.avatar.performance.reporter.PerfDataReporter
import com.ll.avatar.performance.utils.LoggerUtil
import com.ll.avatar.performance.utils.MD5
import com.ll.avatar.performance.utils.ProcessUtils
import com.tencent.matrix.Matrix
import com.tencent.matrix.batterycanary.BatteryCanary
import com.tencent.matrix.batterycanary.BatteryEventDelegate
import com.tencent.matrix.batterycanary.BatteryMonitorPlugin
import com.tencent.matrix.batterycanary.monitor.BatteryMonitorCallback
import com.tencent.matrix.batterycanary.monitor.BatteryMonitorConfig
import com.tencent.matrix.batterycanary.monitor.feature.AlarmMonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.AppStatMonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.BlueToothMonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.CompositeMonitors
import com.tencent.matrix.batterycanary.monitor.feature.CpuStatFeature
import com.tencent.matrix.batterycanary.monitor.feature.DeviceStatMonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.JiffiesMonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.LocationMonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.LooperTaskMonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.MonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.NotificationMonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.TrafficMonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.WakeLockMonitorFeature
import com.tencent.matrix.batterycanary.monitor.feature.WifiMonitorFeature
import com.tencent.matrix.batterycanary.shell.TopThreadFeature
import com.tencent.matrix.batterycanary.stats.BatteryRecorder
import com.tencent.matrix.batterycanary.stats.BatteryStats
import com.tencent.matrix.batterycanary.stats.BatteryStatsFeature
import com.tencent.matrix.util.MatrixLog
import com.tencent.mmkv.MMKV
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

object BatteryCanaryInitHelper {

    private const val TAG = "Matrix.BatteryCanaryInitHelper"
    /**
     * Holds the config built by createMonitor; once it is non-null, a second createMonitor call
     * throws IllegalStateException.
     */
    var sBatteryConfig: BatteryMonitorConfig? = null
    /**
     * Returns a new plugin that has not been started; startBatteryMonitor can only find it once
     * Matrix knows it, because it looks plugins up through Matrix.with().
     */
    fun createMonitor(
        dataReporters: CopyOnWriteArrayList<PerfDataReporter>,
        context: Context
    ): BatteryMonitorPlugin {
        if (sBatteryConfig != null) throw IllegalStateException("Duplicated init!")
        // MMKV must be initialized before mmkvWithID opens the store on the next line.
        MMKV.initialize(context)
        // Multi-process mode lets the app's processes share this store, which backs the
        // MMKVRecorder handed to BatteryStatsFeature below.
        val battery = MMKV.mmkvWithID("battery-stats.bin", MMKV.MULTI_PROCESS_MODE)
        // Time values are in milliseconds: background checks run every 1200000 ms (20 min),
        // foreground checks every 900000 ms (15 min), and wake locks time out after 120000 ms. The
        // thread watching limits 5000 and 8000 are compared in checkBadThreads against jiffies per
        // minute.
        sBatteryConfig = BatteryMonitorConfig.Builder()
            .enable(JiffiesMonitorFeature::class.java)
            .enableStatPidProc(true)
            .greyJiffiesTime(1000)
            .enableBackgroundMode(true)
            .backgroundLoopCheckTime(1200000)
            .enableForegroundMode(true)
            .foregroundLoopCheckTime(900000)
            .setBgThreadWatchingLimit(5000)
            .setFgThreadWatchingLimit(8000)
            .enable(CpuStatFeature::class.java)
            .setOverHeatCount(1024)
            .enable(DeviceStatMonitorFeature::class.java)
            .enable(AppStatMonitorFeature::class.java)
            .setSceneSupplier { "Current AppScene" }
            .enableAmsHook(true)


            // 监听Alarm唤醒了多少次
            .enable(AlarmMonitorFeature::class.java)

            // 监听WakeLock的使用情况
            .enable(WakeLockMonitorFeature::class.java)
            // when holding wakelock, timeout will warn.
            .wakelockTimeout(2L * 60L * 1000L)
            .wakelockWarnCount(3)


            .enable(WifiMonitorFeature::class.java)
            .enable(LocationMonitorFeature::class.java)
            .enable(BlueToothMonitorFeature::class.java)
            .enable(NotificationMonitorFeature::class.java)


            .enable(BatteryStatsFeature::class.java)
            .setRecorder(BatteryRecorder.MMKVRecorder(battery))
            .setStats(BatteryStats.BatteryStatsImpl())


            // 流量统计
            .enable(TrafficMonitorFeature::class.java)

            // 监听LooperTask执行的时间，监听Looper的performance.
            .enable(LooperTaskMonitorFeature::class.java)
            .addLooperWatchList("main")
            .useThreadClock(false)
            .enableAggressive(true)
            .enable(TopThreadFeature::class.java)
            .setCallback(
                BatteryStatsListener(
                    dataReporters,
                    context
                )
            )
            .build()
        // The plugin gets the same config instance that sBatteryConfig holds.
        return BatteryMonitorPlugin(sBatteryConfig)
    }


    /**
     * Needs the Application; each time an activity starts, its shortened class name is passed to
     * BatteryStatsFeature.statsScene.
     */
    fun registerUIStat(app: Application) {
        app.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
                BatteryCanary.getMonitorFeature(BatteryStatsFeature::class.java) { feature ->
                    var className = activity.javaClass.name
                    val pkn = app.packageName
                    // Strips the package prefix: with package x.y, the class x.y.home.HomeActivity
                    // becomes .home.HomeActivity, while a class outside the package keeps its full
                    // name.
                    if (className.startsWith(pkn)) {
                        className = className.substring(className.lastIndexOf(pkn) + pkn.length)
                    }
                    feature.statsScene(className)
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * Acts only when Matrix returns the plugin and it has not started yet, so repeated calls start
     * it at most once.
     */
    fun startBatteryMonitor(context: Context) {
        val battery = Matrix.with().getPluginByClass(
            BatteryMonitorPlugin::class.java
        )
        if (battery != null && !battery.isPluginStarted) {
            // The event delegate is initialized at most once, with the Application, and always
            // before the plugin starts.
            if (!BatteryEventDelegate.isInit()) {
                BatteryEventDelegate.init(context.applicationContext as Application)
            }
            com.tencent.matrix.util.MatrixLog.i(
                "Matrix.BatteryCanaryInitHelper",
                "plugin-battery start"
            )
            battery.start()
        }
    }

    /**
     * Receives BatteryCanary callbacks; createDumper, createPrinter, mCompositeMonitors, mMonitor
     * and getMonitor come from the BatteryPrinter base class. Each finding becomes a
     * PowerHungryEvent whose error text is a callback-specific prefix plus MD5 of a stack, paired
     * with the current process name.
     */
    class BatteryStatsListener(
        private val dataReporters: CopyOnWriteArrayList<PerfDataReporter>,
        val context: Context
    ) :
        BatteryMonitorCallback.BatteryPrinter() {

        private val TAG = "BatteryStatsListener"

        /**
         * A null record produces no report; otherwise the whole record is reported and its stack
         * forms the key.
         */
        override fun onWakeLockTimeout(record: WakeLockMonitorFeature.WakeLockTrace.WakeLockRecord?, backgroundMillis: Long) {
            record?.let {
                val error =
                    "[BatteryError#onWakeLockTimeout]" + MD5(it.stack)
                val event = PowerHungryEvent(
                    PowerHungryError(error, WakeLockEvent(it, ProcessUtils.getProcessName(context)))
                )
                reportBatteryIssue(
                    event
                )
            }
        }

        /**
         * After the base class handles the watched threads, writes and reports one entry for every
         * thread except the one whose tid equals the pid.
         */
        override fun onWatchingThreads(threadJiffiesList: MonitorFeature.Snapshot.Entry.ListEntry<out JiffiesMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry>?) {
            super.onWatchingThreads(threadJiffiesList)
            threadJiffiesList?.list?.let { jiffiesList ->
                // skip the entry whose tid equals the process id (the main thread)
                val newList = ArrayList<JiffiesMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry>()
                for (t in jiffiesList) {
                    if (t.tid != Process.myPid()) {
                        newList.add(t)
                    } else {
                        continue
                    }
                }
                // Each entry gets its own printer: first the composite monitor dump, then a thread
                // line. For example, a newly added running thread worker with tid 1234 at 5000
                // jiffies prints |   -> (+/R)worker(1234), then a tab, 5000, a tab and jiffies.
                for (threadJiffiesEntry in newList) {
                    val stackDumper = createDumper()
                    val printer = createPrinter()
                    printer.writeTitle()
                    stackDumper.dump(mCompositeMonitors, printer)
                    printer.writeEnding().append("\n")
                    printer.writeTitle()
                    val jiffies = threadJiffiesEntry.get().toLong()
                    printer.append("|   -> (").append(
                        if (threadJiffiesEntry.isNewAdded) "+" else "~"
                    )
                        .append("/").append(threadJiffiesEntry.stat).append(")")
                        .append(threadJiffiesEntry.name).append("(")
                        .append(threadJiffiesEntry.tid).append(")\t").append(
                            jiffies
                        ).append("\tjiffies").append("\n")
                    printer.createSection("stacks")
                    val threads = Thread.getAllStackTraces()
                    MatrixLog.i(TAG, "onWatchingThreads dump stacks, get all threads size = ${threads.size}")
                    // Holds the collected stack of the last Java thread whose name matches; it
                    // stays null when no name matches.
                    var stack: String? = null

                    for ((key, value) in threads.entries) {
                        val stemp = key.name
                        // A Java thread matches by its name alone, either equal ignoring case or
                        // containing the entry's name, so several Java threads can match one
                        // entry.
                        if (threadJiffiesEntry.name.equals(stemp, true) || stemp.contains(threadJiffiesEntry.name)) {
                            printer.append("|  -> ").append("(").append(key.state).append(")")
                                .append(stemp).append("(").append(key.id)
                                .append(")")
                                .append("\n")
                            // Every match overwrites stack, while the printer keeps adding the
                            // frames of every match.
                            stack = mMonitor.config.callStackCollector.collect(value)
                            for (e in value) {
                                printer.append("|      ").append(e.toString())
                                    .append("\n")
                            }
                        }
                    }
                    printer.writeEnding()
                    LoggerUtil.debug(TAG, printer.toString())
                    // When no thread matched, stack.toString() yields the text null, so all such
                    // entries share one error key.
                    val error =
                        "[BatteryError#onWatchThread]" + MD5(stack.toString())
                    val event = PowerHungryEvent(
                        PowerHungryError(
                            error,
                            BadThreadEvent(stack, printer.toString(), ProcessUtils.getProcessName(context))
                        )
                    )
                    reportBatteryIssue(event)
                }
            }
        }

        /**
         * Keys the report by MD5 of the notification stack; with no stack, the let yields null and
         * the prefix is followed by the text null.
         */
        override fun onNotify(notification: NotificationMonitorFeature.BadNotification) {
            super.onNotify(notification)
            val error =
                "[BatteryError#onNotiy]" + notification.stack?.let { MD5(it) }
            val event = PowerHungryEvent(
                PowerHungryError(error, BadNotificationEvent(notification, ProcessUtils.getProcessName(context)))
            )
            reportBatteryIssue(event)

        }

        // Starts watching running threads whose jiffies per minute exceed the configured limit
        override fun checkBadThreads(monitors: CompositeMonitors?) {
            // The checks run inside nested callbacks supplied by the composite monitors: first the
            // jiffies delta, then the app stats, then the JiffiesMonitorFeature.
            monitors?.let { monitor ->
                monitor.getDelta(
                    JiffiesMonitorFeature.JiffiesSnapshot::class.java
                ) { delta ->
                    monitor.getAppStats { appStats ->
                        val minute = appStats.minute
                        for (thread in delta.dlt.threadEntries.list) {
                            // Only threads whose state text contains R are considered; all others
                            // are skipped.
                            val up = thread.stat.uppercase(Locale.getDefault())
                            if (!up.contains("R")) {
                                continue
                            }
                            monitor.getFeature(
                                JiffiesMonitorFeature::class.java
                            ) { jiffiesMonitorFeature: JiffiesMonitorFeature ->
                                val jiffies =
                                    thread.get().toLong() / minute
                                if (appStats.isForeground) {
                                    // Requires a window of at least foregroundLoopCheckTime in
                                    // minutes, 900000 / 60 / 1000 = 15 here, and more than 8000
                                    // per minute, so 10000 per minute over 15 minutes starts
                                    // watching.
                                    if (minute >= getMonitor().config.foregroundLoopCheckTime / 60 / 1000 && jiffies > getMonitor().config.fgThreadWatchingLimit) {
                                        MatrixLog.i(
                                            TAG,
                                            "threadWatchDog fg set, name = ${delta.dlt.name}, pid = ${delta.dlt.pid}, tid = ${thread.tid}"
                                        )
                                        // Asks the jiffies feature to watch this pid and tid, with
                                        // true marking foreground; onForeground then passes the
                                        // same state.
                                        jiffiesMonitorFeature.watchBackThreadSate(
                                            true,
                                            delta.dlt.pid,
                                            thread.tid
                                        )
                                        jiffiesMonitorFeature.onForeground(true)
                                    }
                                } else {
                                    // Uses the same 15-minute minimum as the foreground branch but
                                    // the 5000 limit, so 6000 per minute starts watching here but
                                    // not in the foreground branch.
                                    if (minute >= getMonitor().config.foregroundLoopCheckTime / 60 / 1000 && jiffies > getMonitor().config.bgThreadWatchingLimit) {
                                        MatrixLog.i(
                                            TAG,
                                            "threadWatchDog bg set, name = ${delta.dlt.name}, pid = ${delta.dlt.pid}, tid = ${thread.tid}"
                                        )
                                        jiffiesMonitorFeature.watchBackThreadSate(
                                            false,
                                            delta.dlt.pid,
                                            thread.tid
                                        )
                                        jiffiesMonitorFeature.onForeground(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        /**
         * Every listener callback sends its event through here to the shared reporter list.
         */
        private fun reportBatteryIssue(event: PowerHungryEvent) {
            reports(dataReporters, event)
        }

    }

    /**
     * Calls report on each reporter in list order; iterating a CopyOnWriteArrayList walks a
     * snapshot, so reporters added or removed during the loop do not disturb it.
     */
    private fun reports(
        dataReporters: CopyOnWriteArrayList<PerfDataReporter>,
        perfEvent: PerfEvent
    ): Unit {
        dataReporters.forEach { reporter ->
            reporter.report(perfEvent)
        }
    }
}
