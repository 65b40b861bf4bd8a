/*
 * A suspending engine-fatal hook that receives a crash count and answers with a Boolean.
 */
package com.ll.avatar.mobile.unity.service

interface UnityFatalHandler {

    /**
     * 当引擎挂掉
     */
    suspend fun handleEngineFatal(crashTimesInMinute: Int): Boolean
}
