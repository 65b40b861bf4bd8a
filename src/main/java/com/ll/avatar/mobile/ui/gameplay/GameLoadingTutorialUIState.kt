/*
 * Loading state carrying tutorial entries, which the screen renders as a pager of
 * image-and-caption pages with an indicator.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.ll.avatar.mobile.squad.cache.GameTutorialModel

data class GameLoadingTutorialUIState(
    override val progress: Int,
    override val gameName: String,
    override val gameVersion: String,
    val tutorials: List<GameTutorialModel>,
    override val isExpandedScreen: Boolean = false,
) : GameLoadingUIState(progress, gameName, gameVersion, isExpandedScreen)
