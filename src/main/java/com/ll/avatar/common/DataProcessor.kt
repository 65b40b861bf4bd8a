/*
 * Declares one processing step, given the data, storage and continuing chain.
 */
package com.ll.avatar.common

interface DataProcessor<D, T : DataProcessStorage> {
    suspend fun process(data: D, dataStorage: T, chain: DataProcessChain<D, T>)
}
