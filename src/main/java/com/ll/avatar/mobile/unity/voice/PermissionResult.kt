/*
 * Outcome of a permission request: whether it was newly granted, and any VoiceError.
 */
package com.ll.avatar.mobile.unity.voice

data class PermissionResult(
    /** 是否本次新授予的权限（而非已持有） */
    val newGranted: Boolean = false,
    /** 失败时的错误，否则为 null */
    val error: VoiceError? = null,
)
