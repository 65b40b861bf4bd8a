/*
 * Sealed base for game-play events such as GameGraphicsQualityResult, so its subclasses must be
 * declared in this package.
 */
package com.galnotra.avatar.unity.models

sealed class GamePlayEvent
