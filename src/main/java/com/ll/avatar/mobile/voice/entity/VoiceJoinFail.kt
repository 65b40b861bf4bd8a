/*
 * Voice event for a failed join, carrying the VoiceError it reports.
 */
package com.ll.avatar.mobile.voice.entity

import com.ll.avatar.mobile.unity.voice.VoiceError

data class VoiceJoinFail(val error: VoiceError) : VoiceEvent()
