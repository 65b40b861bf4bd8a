/*
 * Shares to QQ through the SDK from FlavorUtils. Each action first checks that QQ is installed,
 * reporting Failed when it is not. It then hands the URL, title, description and picture path to
 * the SDK, or only the picture path for a photo, and reports Finished.
 */
package com.ll.avatar.common

import android.os.Bundle
import android.view.Gravity
import com.galnotra.sdk.SDKRemoteCallback
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.ui.utils.ToastUtils

internal class QQShareProxy(
    private val shareConfig: ShareConfig
) : ShareProxy {
    fun isQQInstalled(): Boolean {
        if (!FlavorUtils.lilithSDK.isQQInstalled()) {
            // The callback's return value decides the toast: the failure toast shows only when it
            // returns false, which the ShareConfig default does, so a caller that returns true
            // handles the message itself.
            if (!shareConfig.onShareEvent.invoke(OnShareEvent.Failed)) {
                ToastUtils.normal(
                    shareConfig.activity,
                    shareConfig.activity.getString(R.string.share_with_qq_failed),
                    Gravity.CENTER
                )
            }
        }
        return FlavorUtils.lilithSDK.isQQInstalled()
    }

    override fun share() {
        if (!isQQInstalled()) {
            return
        }
        FlavorUtils.lilithSDK.qqShareDefault(
            shareConfig.activity, shareConfig.shareUrl, shareConfig.shareTitle, shareConfig.shareDesc,
            shareConfig.sharePicPath, null, 2,
            object : SDKRemoteCallback() {
                override fun onCallback(success: Boolean, code: Int, extras: Bundle?) {
                }
            }
        )
        // Finished is reported as soon as the call is handed to the SDK, without waiting for its
        // empty callback, so it does not confirm that the share went through.
        shareConfig.onShareEvent.invoke(OnShareEvent.Finished)
    }

    override fun sharePhoto() {
        if (!isQQInstalled()) {
            return
        }
        FlavorUtils.lilithSDK.qqSharePhoto(
            shareConfig.activity, shareConfig.sharePicPath, null, 2,
            object : SDKRemoteCallback() {
                override fun onCallback(success: Boolean, code: Int, extras: Bundle?) {
                }
            }
        )
        shareConfig.onShareEvent.invoke(OnShareEvent.Finished)
    }
}
