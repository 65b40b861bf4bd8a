/*
 * Shares a link by copying the configured copy text to the clipboard, confirming with a toast and
 * reporting Finished; photo sharing does nothing.
 */
package com.ll.avatar.common

import com.blankj.utilcode.util.ClipboardUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils

internal class CopyLinkShareProxy(private val shareConfig: ShareConfig) : ShareProxy {
    override fun share() {
        ClipboardUtils.copyText(shareConfig.copyText)
        ToastUtils.normal(
            shareConfig.activity, shareConfig.activity.getString(R.string.tips_link_copied_sucessfully)
        )
        // The callback's Boolean result is not used here.
        shareConfig.onShareEvent(OnShareEvent.Finished)
    }

    override fun sharePhoto() {
        // not support
    }
}
