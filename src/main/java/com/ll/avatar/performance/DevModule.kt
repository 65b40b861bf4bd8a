/*
 * Developer tooling contract: load with a Context, gate and open dev tools, and manage performance
 * reporters.
 */
package com.ll.avatar.performance

import android.content.Context
import com.ll.avatar.performance.reporter.PerfDataReporter

interface DevModule {

    fun load(context: Context)

    fun showDevToolsEntry(): Boolean

    fun openDevTools()

    fun registerPerfReporter(perfReporter: PerfDataReporter)

    fun unregisterPerfReporter(perfReporter: PerfDataReporter)
}
