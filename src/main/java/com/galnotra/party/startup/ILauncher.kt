/*
 * Describes a startup task by its dispatcher, the task classes it depends on, and its launch and
 * destroy hooks, each defaulting to Dispatchers.Default, an empty list or a no-op.
 */
package com.galnotra.party.startup

import android.content.Context
import android.os.Bundle
import com.galnotra.party.startup.log.Logger
import com.galnotra.party.startup.log.StartupLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface ILauncher {

    /**
     * launch 执行的 context
     *
     */
    val dispatcher: CoroutineDispatcher get() = Dispatchers.Default

    /**
     * 依赖的节点
     *
     */
    fun dependencies(): List<Class<out ILauncher>> = emptyList()

    suspend fun launch(context: Context, args: Bundle? = null) {
    }

    suspend fun destroy(context: Context) {
    }

    /**
     * This is a getter, so Logger.logger is read again on each access.
     */
    val logger: StartupLogger get() = Logger.logger
}
