/*
 * Sealed set of APK download events, where only Progress carries data, a Float, so a when over
 * them can be exhaustive.
 */
package com.ll.avatar.mobile.update

sealed class ApkDownloadEvent {
    data object None : ApkDownloadEvent()
    data object Start : ApkDownloadEvent()
    data object Failed : ApkDownloadEvent()
    data class Progress(val progress: Float) : ApkDownloadEvent()
    data object Complete : ApkDownloadEvent()
}
