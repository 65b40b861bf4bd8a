/*
 * Keeps one shared progress flow per key in a companion-level map. Flows are created only on
 * request and removed by key.
 */
package com.ll.imlibrary.network

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class ProgressManager {
    companion object{
        private val progressFlowMap: HashMap<String, MutableSharedFlow<UploadResult.Progress>> = HashMap()

        fun getProgressFlow(key: String, create: Boolean = false): MutableSharedFlow<UploadResult.Progress>? {
            if (progressFlowMap[key] == null && create) {
                // The flow replays 1 value with no extra buffer and drops the oldest on overflow.
                // A late collector sees the latest progress, and emitting never suspends.
                progressFlowMap[key] = MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)
            }
            return progressFlowMap[key]
        }

        fun removeProgressFlow(key: String): MutableSharedFlow<UploadResult.Progress>? {
           // After removal, getProgressFlow without create returns null for this key.
           return progressFlowMap.remove(key)
        }
    }
}
