/*
 * Base for both loading screen states, turning raw progress and game details into the strings
 * shown in the corner.
 */
package com.ll.avatar.mobile.ui.gameplay

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ll.avatar.mobile.R

/**
 * Class describing the state of the game loading screen
 */
sealed class GameLoadingUIState(
    protected open val progress: Int,
    protected open val gameName: String,
    protected open val gameVersion: String,
    open val isExpandedScreen: Boolean,
) {
    @Composable
    fun progressInfo(): String {
        // Progress -1 means failure. Values from 0 to 100 show the loading label with an argument
        // such as "50%", and the argument is empty at exactly 100. Any other value shows nothing.
        return when {
            progress == -1 -> stringResource(R.string.gameLoad_failed)
            progress in 0..100 -> stringResource(
                R.string.gameLoad_loading_str, if (progress == 100) "" else "$progress%"
            )

            else -> ""
        }
    }

    fun gameInfo(): String = "$gameName $gameVersion"
}
