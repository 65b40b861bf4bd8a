/*
 * Adds mute control to the ExoPlayer interface for the reflective proxy.
 */
package com.ll.avatar.mediagallery

import com.google.android.exoplayer2.ExoPlayer

interface AvatarPlayer : ExoPlayer {
    fun mute(mute: Boolean)
    fun isMute(): Boolean
}
