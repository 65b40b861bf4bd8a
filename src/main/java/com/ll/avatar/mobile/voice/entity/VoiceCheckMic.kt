/*
 * Data-free singleton voice event, one case of the sealed VoiceEvent hierarchy.
 */
package com.ll.avatar.mobile.voice.entity

object VoiceCheckMic : VoiceEvent()
