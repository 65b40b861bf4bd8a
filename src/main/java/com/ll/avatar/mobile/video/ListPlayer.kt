/*
 * Builds a repeat-all ExoPlayer on the application context. A process-wide field holds the URL
 * currently loaded into the shared player.
 */
package com.ll.avatar.mobile.video

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.ll.avatar.mobile.MainApplication

class ListPlayer {
    var exoPlayer: SimpleExoPlayer = SimpleExoPlayer.Builder(MainApplication.app).build()

    init {
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
    }

    companion object {
        var playingUrl = ""
    }

}
