/*
 * Adds a PlayGameEvent extension that builds its Parcelable engine form.
 */
@file:JvmName("PlayGameEventKt")

package com.galnotra.avatar.unity.models

import com.obvivia.kmpozonelayer.domain.room.PlayGameEvent

fun PlayGameEvent.toEngineData(): PlayGameEventEngine {
    return PlayGameEventEngine(this)
}
