/*
 * Waits 1700 ms, then pops the current destination off the fragment's navigation back stack.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.delay

/**
 * 延时关闭页面
 */
internal suspend fun initBasicInfoPopBack(fragment: GameDetailPageFragment) {
    delay(1700)
    fragment.findNavController().popBackStack()
}
