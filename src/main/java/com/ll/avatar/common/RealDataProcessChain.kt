package com.ll.avatar.common

import java.util.LinkedList

/**
 * Runs the processor at [interceptorIndex], handing it a chain that continues with the next one.
 */
class RealDataProcessChain<D, T : DataProcessStorage>(
    processors: List<DataProcessor<D, T>>,
    private val interceptorIndex: Int = 0,
) : DataProcessChain<D, T> {

    private val interceptorList = LinkedList(processors)

    override suspend fun doProcess(data: D, dataStorage: T) {
        check(interceptorIndex >= 0)
        // Past the last processor the chain ends silently, so an empty list does nothing.
        if (interceptorIndex >= interceptorList.size) return

        val interceptor = interceptorList[interceptorIndex]

        // Each step builds a new chain one index further, copying the list again.
        interceptor.process(
            data,
            dataStorage,
            RealDataProcessChain(interceptorList, interceptorIndex + 1)
        )
    }
}
