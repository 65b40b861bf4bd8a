/*
 * Returns true only when a Lua event's key equals the capture-pose-finish event value.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.DressLuaEvent
import com.galnotra.avatar.unity.models.LuaData

internal class CapturePoseFinishCheck {
    suspend operator fun invoke(data: LuaData): Boolean =
        data.eventKey == DressLuaEvent.LuaCapturePoseFinish.value
}
