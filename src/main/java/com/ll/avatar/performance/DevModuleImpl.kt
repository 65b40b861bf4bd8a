/*
 * Starts CPU and memory sampling every 30 seconds plus battery drain sampling, and turns each
 * sample into a typed PerfEvent for every registered PerfDataReporter. load starts all three
 * helpers, and each callback tags its event with the current process name. Every callback walks
 * the shared reporter list at the moment a sample arrives, so a reporter registered after load
 * still gets later samples. The dev tools entry is turned off.
 */
package com.ll.avatar.performance

import android.app.Application
import android.content.Context
import com.ll.avatar.performance.battery.BatterySampleHelper
import com.ll.avatar.performance.battery.BatterySampleInfo
import com.ll.avatar.performance.cpu.CPUSampleHelper
import com.ll.avatar.performance.matrix.BatteryCanaryInitHelper
import com.ll.avatar.performance.matrix.MatrixPluginListener
import com.ll.avatar.performance.memory.MemSampleHelper
import com.ll.avatar.performance.reporter.PerfDataReporter
import com.ll.avatar.performance.utils.LoggerUtil
import com.ll.avatar.performance.utils.ProcessUtils
import com.tencent.matrix.Matrix
import com.tencent.matrix.batterycanary.BatteryMonitorPlugin
import com.tencent.matrix.lifecycle.MatrixLifecycleConfig
import com.tencent.matrix.lifecycle.MatrixLifecycleOwnerInitializer
import java.util.concurrent.CopyOnWriteArrayList

internal class DevModuleImpl : DevModule {
    private val TAG = "DevModuleImpl"
    /**
     * Each forEach walks a snapshot, so adding or removing a reporter during a callback does not
     * throw. Registering the same reporter twice keeps both entries, so it gets each event twice,
     * and one remove drops only one entry.
     */
    private val dataReporters = CopyOnWriteArrayList<PerfDataReporter>()
    /**
     * 30 * 1000 = 30000 ms, so one CPU and one memory sample every 30 seconds. The battery helper
     * is not given this interval.
     */
    private val sampleIntervalMills: Long = 30 * 1000

    /**
     * Each call builds new helper instances and starts them, and none of them is kept in a field.
     */
    override fun load(context: Context) {
        //初始化CPU Sample
        initCPUSample(context)
        //初始化Memory Sample
        initMemorySample(context)
        //初始化Battery Sample
        initBatterySample(context)
    }

    /**
     * A reporter can be added before or after load. It only gets samples that arrive while it is
     * in the list.
     */
    override fun registerPerfReporter(perfReporter: PerfDataReporter) {
        dataReporters.add(perfReporter)
    }

    override fun unregisterPerfReporter(perfReporter: PerfDataReporter) {
        dataReporters.remove(perfReporter)
    }

    private fun initMatrix(context: Context) {
        val application = context.applicationContext as Application
        val matrixBuilder = Matrix.Builder(application)
        matrixBuilder.pluginListener(
            MatrixPluginListener(
                context,
                TAG,
                dataReporters
            )
        )

        matrixBuilder.plugin(
            BatteryCanaryInitHelper.createMonitor(
                dataReporters,
                context
            )
        )
        Matrix.init(matrixBuilder.build())

        //初始化后需要检测Matrix插件的用到执行时机，比如Battery插件需要在子进程中也可以生效
        BatteryCanaryInitHelper.startBatteryMonitor(context)

        //Matrix自动管理app前后台切换
        MatrixLifecycleOwnerInitializer.init(
            context.applicationContext as Application,
            MatrixLifecycleConfig()
        )

        if (!ProcessUtils.isMainProcess(context)) {
            //耗电插件需要主动切到前后台才能生效
            Matrix.with().getPluginByClass(BatteryMonitorPlugin::class.java)
                .onForeground(true)
        }
    }

    /**
     * 启动CPU数据采集
     */
    private fun initCPUSample(context: Context) {
        // The helper is not stored, so this class holds no reference it could use to stop
        // sampling.
        CPUSampleHelper().start(context, sampleIntervalMills, object : CPUSampleHelper.CPURateCallback {
            override fun onSample(cpuRate: Float) {
                dataReporters.forEach {
                    // The process name is looked up again for each reporter on each sample.
                    it.report(CPURateEvent(ProcessUtils.getProcessName(context), cpuRate))
                }
            }
        })
    }

    /**
     * 启动内存数据采集
     */
    private fun initMemorySample(context: Context) {
        MemSampleHelper().start(context, sampleIntervalMills, object : MemSampleHelper.MemSampleCallback {
            // The three PSS values go into MemCostEvent unchanged.
            override fun onSample(dalvikPSS: Int, nativePSS: Int, totalPSS: Int) {
                dataReporters.forEach {
                    it.report(
                        MemCostEvent(
                            ProcessUtils.getProcessName(context),
                            dalvikPSS, nativePSS, totalPSS
                        )
                    )
                }
            }
        })
    }

    /**
     * 启动电量变化（放电速率）采样
     */
    private fun initBatterySample(context: Context) {
        // No interval is passed here, so BatterySampleHelper decides when battery samples come.
        BatterySampleHelper().start(context, object : BatterySampleHelper.BatteryInfoCallback {
            override fun onSample(sampleInfo: BatterySampleInfo) {
                // Every sample is logged, even when no reporter is registered.
                LoggerUtil.debug(TAG, "battery sample : $sampleInfo")
                dataReporters.forEach {
                    it.report(
                        BatteryDropSpeedEvent(
                            ProcessUtils.getProcessName(context),
                            sampleInfo.dropSpeedPerMin,
                            sampleInfo.temperatureAvg,
                            sampleInfo.healthRate,
                            sampleInfo.charged
                        )
                    )
                }
            }
        })
    }

    /**
     * Always false, and openDevTools does nothing.
     */
    override fun showDevToolsEntry(): Boolean {
        return false
    }

    override fun openDevTools() {
        //do nothing
    }

}
