/*
 * Holds mutable share settings; unset strings stay empty, and the default callback returns false,
 * so proxies show their own failure toasts.
 */
package com.ll.avatar.common

import android.app.Activity

internal data class ShareConfig(
    var activity: Activity,
    var onShareEvent: (OnShareEvent) -> Boolean = { false },
    var copyText: String = "",
    var shareTitle: String = "",
    var shareDesc: String = "",
    var shareUrl: String = "",
    var sharePicPath: String = ""
)
