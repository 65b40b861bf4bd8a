/*
 * Describes one launcher by its name, whether it runs async, and its target processes.
 */
package com.galnotra.party.startup

data class LauncherData(
    val name: String,
    val async: Boolean = false,
    /**
     * 在哪些进程调用，默认是在所有进程都调用
     */
    val processes: List<String> = emptyList()
)
