/*
 * Declares the step a processor calls to pass data and storage onward.
 */
package com.ll.avatar.common

interface DataProcessChain<D, T : DataProcessStorage> {
    suspend fun doProcess(data: D, dataStorage: T)
}
