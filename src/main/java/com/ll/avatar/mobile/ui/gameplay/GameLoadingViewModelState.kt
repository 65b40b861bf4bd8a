package com.ll.avatar.mobile.ui.gameplay

import com.ll.avatar.mobile.squad.cache.GameTutorialModel
import com.ll.avatar.mobile.unity.model.GameOrientation

/**
 * Class describing the view model state of the game loading screen
 */
data class GameLoadingViewModelState(
    val progress: Int,
    val gameName: String,
    val gameVersion: String,
    val tutorials: List<GameTutorialModel>,
    val gameOrientation: GameOrientation,
) {

    /**
     * Maps its own state to the UI state of the game loading screen
     */
    fun toUIState(): GameLoadingUIState {
        // Only landscape orientation counts as an expanded screen.
        val isExpandedScreen = gameOrientation == GameOrientation.Landscape
        // An empty tutorial list selects the default state; any tutorials select the tutorial
        // state, which keeps the list alongside progress, name and version.
        return if (tutorials.isEmpty()) {
            GameLoadingDefaultUIState(progress, gameName, gameVersion, isExpandedScreen)
        } else {
            GameLoadingTutorialUIState(
                progress, gameName, gameVersion, tutorials, isExpandedScreen)
        }
    }
}
