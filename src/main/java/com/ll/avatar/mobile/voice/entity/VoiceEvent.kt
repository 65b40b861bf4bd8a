/*
 * Sealed root of voice events, so a when over its subclasses can be exhaustive.
 */
package com.ll.avatar.mobile.voice.entity

sealed class VoiceEvent
