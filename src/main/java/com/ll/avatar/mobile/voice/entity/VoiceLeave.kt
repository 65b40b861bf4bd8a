/*
 * Data-free singleton voice event for leaving, matched by identity, not fields.
 */
package com.ll.avatar.mobile.voice.entity

object VoiceLeave : VoiceEvent()
