/*
 * Once Unity first becomes ready, this starts game reconnection on the main thread, unless the
 * deep link being handled is a squad link.
 */
package com.ll.avatar.mobile

import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.utils.deeplink.DeepLinkHandler
import com.ll.avatar.mobile.utils.deeplink.SquadDeepLinkProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.onCreateDeepLink(dealProcessor: DeepLinkHandler.DeepLinkProcessor) {
    UnityModule.get().doOnceOnReady {
        withContext(Dispatchers.Main) {
            if (dealProcessor !is SquadDeepLinkProcessor) {
                initReconnectGame()
            }
        }
    }
}
