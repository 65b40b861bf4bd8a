/*
 * Defines the voice contract: a state flow for current status and a shared flow for one-off
 * events, with one lazily created instance.
 */
package com.ll.avatar.mobile.voice

import com.ll.avatar.lib.module.Module
import com.ll.avatar.mobile.voice.entity.VoiceEvent
import com.ll.avatar.mobile.voice.entity.VoiceStatus
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface GameVoiceModule : Module {
    val voiceStatusFlow: StateFlow<VoiceStatus>
    val voiceEventFlow: SharedFlow<VoiceEvent>

    companion object {
        private var mModule: GameVoiceModule? = null

        // Synchronized so racing first callers create only one GameVoiceModuleImpl; later calls
        // return the cached one.
        @Synchronized
        fun get(): GameVoiceModule {
            if (mModule == null) {
                mModule = GameVoiceModuleImpl()
            }
            return mModule!!
        }
    }
}
