package com.galnotra.avatar.unity.models

import android.os.Parcelable

/**
 * What a play event starts: a local map (LocalPlayGameEventData) or an online game
 * (OnlinePlayGameEventData). Each subtype parcels itself.
 */
sealed class PlayGameEventData : Parcelable
