/*
 * Starts a game for links whose path is exactly /playGame, whatever the scheme or host. The game
 * id comes from the gameId query parameter.
 */
package com.ll.avatar.mobile.utils.deeplink

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.utils.UnityTask
import kotlinx.coroutines.launch

class PlayGameProcessor : DeepLinkHandler.DeepLinkProcessor {
    override fun match(uri: Uri): Boolean {
        return uri.path == "/playGame"
    }

    override fun process(uri: Uri, navController: NavController, activity: MainActivity) {
        val gameId = uri.getQueryParameter("gameId")
        // A missing or empty gameId ignores the link, though the handler still counts it as
        // handled.
        if (gameId.isNullOrEmpty()) return

        activity.lifecycleScope.launch {
            UnityTask().start({ UnityModule.gameService.playGame(gameId) })
        }
    }

}
