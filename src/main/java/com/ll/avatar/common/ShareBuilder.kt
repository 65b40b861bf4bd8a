/*
 * Collects share settings into one ShareConfig through chained setters, each returning the
 * builder. build then picks the proxy for the platform given at construction. Every proxy built
 * here holds that same mutable config, so a setter called after build still changes what that
 * proxy sends.
 */
package com.ll.avatar.common

import android.app.Activity

class ShareBuilder(activity: Activity, private val sharePlatform: SharePlatform) {
    private val configInfo = ShareConfig(activity)

    fun makeCopyText(copyText: String): ShareBuilder {
        configInfo.copyText = copyText
        return this
    }

    fun makeShareTitle(shareTitle: String): ShareBuilder {
        configInfo.shareTitle = shareTitle
        return this
    }

    fun makeShareDesc(shareDesc: String): ShareBuilder {
        configInfo.shareDesc = shareDesc
        return this
    }

    fun makeShareUrl(shareUrl: String): ShareBuilder {
        configInfo.shareUrl = shareUrl
        return this
    }

    fun makeSharePicPath(sharePicPath: String): ShareBuilder {
        configInfo.sharePicPath = sharePicPath
        return this
    }

    fun makeOnShareEvent(onShareEvent: (OnShareEvent) -> Boolean): ShareBuilder {
        configInfo.onShareEvent = onShareEvent
        return this
    }

    fun build(): ShareProxy {
        // The when covers every SharePlatform value, so a new platform needs a branch here before
        // this compiles.
        return when (sharePlatform) {
            SharePlatform.QQ -> QQShareProxy(configInfo)
            SharePlatform.WeChat -> WeChatShareProxy(configInfo)
            SharePlatform.CopyLink -> CopyLinkShareProxy(configInfo)
        }
    }
}
