/*
 * Loading state with no tutorials, which the screen renders as the game logo over the background.
 */
package com.ll.avatar.mobile.ui.gameplay

data class GameLoadingDefaultUIState(
    override val progress: Int,
    override val gameName: String,
    override val gameVersion: String,
    override val isExpandedScreen: Boolean = false,
) : GameLoadingUIState(progress, gameName, gameVersion, isExpandedScreen)
