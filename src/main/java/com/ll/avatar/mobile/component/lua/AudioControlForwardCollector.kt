/*
 * Logs each audio command collected from a flow, then passes it on unchanged to the module's audio
 * control, one command per emit call.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.AudioCommand
import kotlinx.coroutines.flow.FlowCollector

class AudioControlForwardCollector(private val module: LuaModule) : FlowCollector<AudioCommand> {

    override suspend fun emit(value: AudioCommand) {
        module.xLog.i("audioControlFlow: $value")
        module.audioControl(value)
    }
}
