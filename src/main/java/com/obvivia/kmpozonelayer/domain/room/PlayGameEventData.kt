/*
 * Sealed base for play payloads; subclasses must sit in this package and module.
 */
package com.obvivia.kmpozonelayer.domain.room

sealed class PlayGameEventData
