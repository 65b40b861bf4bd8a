/*
 * Same steps as initBasicInfoPopBack: a 1700 ms pause, then one popBackStack on the fragment's nav
 * controller.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.delay

/**
 * 延时关闭页面
 */
internal suspend fun initBasicInfoSecondPopBack(fragment: GameDetailPageFragment) {
    delay(1700)
    fragment.findNavController().popBackStack()
}
