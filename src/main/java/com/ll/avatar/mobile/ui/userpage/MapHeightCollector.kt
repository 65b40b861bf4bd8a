/*
 * Turns the sheet position into a page visible fraction relative to the map height and sends it to
 * the Lua module.
 */
package com.ll.avatar.mobile.ui.userpage

import com.ll.avatar.mobile.component.lua.LuaModule

import kotlinx.coroutines.flow.FlowCollector

class MapHeightCollector(private val fragment: UserPageFragment) : FlowCollector<Float> {
    override suspend fun emit(position: Float) {
        // For example, position 600, map height 400 and halfToCollapsedLength 400 give a percent
        // of 0.5.
        val percent = (position - fragment.getUnityMapHeight()) / fragment.halfToCollapsedLength
        // Nothing is sent when the percent is negative or the sheet is collapsed to half.
        if (percent >= 0 && !fragment.isCollapsedToHalf) {
            LuaModule.get().sendPageVisiblePercent(percent)
        }
    }
}
