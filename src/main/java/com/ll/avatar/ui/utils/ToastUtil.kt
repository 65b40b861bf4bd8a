package com.ll.avatar.ui.utils

import com.blankj.utilcode.util.Utils

/**
 * Shows a plain toast where no context is at hand, through the application's context.
 */
object ToastUtil {
    fun showToast(msg: String) {
        ToastUtils.normal(Utils.getApp(), msg)
    }
}
