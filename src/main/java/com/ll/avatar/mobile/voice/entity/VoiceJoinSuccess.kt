/*
 * Voice event for a successful join; its single Boolean field is requestPermission.
 */
package com.ll.avatar.mobile.voice.entity

data class VoiceJoinSuccess(
    val requestPermission: Boolean,
) : VoiceEvent()
