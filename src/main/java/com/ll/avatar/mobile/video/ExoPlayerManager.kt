/*
 * Keeps one player for the whole process. The player is created through ListPlayer on first access
 * of the synchronized lazy instance, and getPlayer returns that same object every time.
 */
package com.ll.avatar.mobile.video

import com.google.android.exoplayer2.SimpleExoPlayer
import kotlin.LazyThreadSafetyMode

class ExoPlayerManager {

    companion object {
        val instance: ExoPlayerManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ExoPlayerManager()
        }
    }

    private var exoPlayer: SimpleExoPlayer = ListPlayer().exoPlayer

    fun getPlayer(): SimpleExoPlayer {
        return exoPlayer
    }
}
