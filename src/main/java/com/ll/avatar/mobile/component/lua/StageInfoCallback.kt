/*
 * Turns a StageInfo lambda into a named function type that passes each StageInfo straight through.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.StageInfo

internal class StageInfoCallback(
    private val callBack: (stageInfo: StageInfo) -> Unit
) : (StageInfo) -> Unit {
    override fun invoke(info: StageInfo) {
        callBack(info)
    }
}
