/*
 * Lists the platforms ShareBuilder can build a share proxy for.
 */
package com.ll.avatar.common

import androidx.annotation.Keep

enum class SharePlatform {
    @Keep
    QQ,
    @Keep
    WeChat,
    @Keep
    CopyLink
}
