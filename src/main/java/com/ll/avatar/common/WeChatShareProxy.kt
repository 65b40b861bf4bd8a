/*
 * Shares to WeChat through the SDK from FlavorUtils in the same way as the QQ proxy. Each action
 * checks that WeChat is installed and reports Failed when it is not. It then sends a URL share or
 * a photo share and reports Finished.
 */
package com.ll.avatar.common

import android.view.Gravity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.ui.utils.ToastUtils

internal class WeChatShareProxy(
    private val shareConfig: ShareConfig
) : ShareProxy {
    fun isWechatInstalled(): Boolean {
        if (!FlavorUtils.lilithSDK.isWechatInstalled()) {
            // The failure toast appears only if the callback returns false, which is the
            // ShareConfig default.
            if (!shareConfig.onShareEvent.invoke(OnShareEvent.Failed)) {
                ToastUtils.normal(
                    shareConfig.activity,
                    shareConfig.activity.getString(R.string.share_with_wechat_failed),
                    Gravity.CENTER
                )
            }
        }
        return FlavorUtils.lilithSDK.isWechatInstalled()
    }

    override fun share() {
        if (!isWechatInstalled()) {
            return
        }
        FlavorUtils.lilithSDK.wechatShareUrl(
            shareConfig.activity, shareConfig.shareTitle, shareConfig.shareDesc,
            shareConfig.shareUrl, 1, shareConfig.sharePicPath
        )
        // Finished follows the SDK call directly; no SDK result is awaited here.
        shareConfig.onShareEvent.invoke(OnShareEvent.Finished)
    }

    override fun sharePhoto() {
        if (!isWechatInstalled()) {
            return
        }
        FlavorUtils.lilithSDK.wechatSharePhoto(
            shareConfig.activity, 1, shareConfig.sharePicPath
        )
        shareConfig.onShareEvent.invoke(OnShareEvent.Finished)
    }
}
