/*
 * Wraps a freshly built ExoPlayer in a dynamic proxy implementing AvatarPlayer, with
 * AvatarMediaPlayerProxy answering the mute calls.
 */
@file:JvmName("AvatarMediaPlayerKt")

package com.ll.avatar.mediagallery

import com.google.android.exoplayer2.SimpleExoPlayer
import java.lang.reflect.Proxy

fun SimpleExoPlayer.Builder.buildAvatarPlayer(): AvatarPlayer =
    Proxy.newProxyInstance(
        AvatarPlayer::class.java.classLoader,
        arrayOf(AvatarPlayer::class.java),
        AvatarMediaPlayerProxy(
            exoPlayer = build()
        )
    ) as AvatarPlayer
