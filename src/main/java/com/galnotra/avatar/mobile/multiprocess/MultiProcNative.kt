/*
 * Declares the native pipe calls served by the library that MultiProcKit loads, and builds each
 * process's pipe file path under the MMKV root directory.
 */
package com.galnotra.avatar.mobile.multiprocess

import com.tencent.mmkv.MMKV
import java.io.File

internal object MultiProcNative {

    @JvmStatic
    external fun openPipeFD(filePath: String): Int

    @JvmStatic
    external fun sendEvent(pipeFd: Int, eventId: Long)

    @JvmStatic
    external fun epollWait(pipeFd: Int, listener: PipeEventListener)

    @JvmStatic
    external fun closePipeFD(pipeFd: Int)


    fun pidPipePath(processTag: String): String {
        return MMKV.getRootDir() + File.separator + "multiproc_${processTag}"
    }

    /**
     * Gives the same string as pidPipePath("main"), because "main" is the tag MultiProcKit gives
     * the main process.
     */
    fun mainPipePath(): String {
        return MMKV.getRootDir() + File.separator + "multiproc_main"
    }

}
