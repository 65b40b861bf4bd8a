/*
 * Lets the manager push a received value into a flow without writing it back.
 */
package com.galnotra.avatar.mobile.multiprocess.flow

interface MultiProcFlow {
    fun tryEmitLocal(value: Any?): Boolean
}
