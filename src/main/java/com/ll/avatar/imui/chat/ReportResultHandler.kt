package com.ll.avatar.imui.chat

import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils

/**
 * Toasts a report outcome: success text, or the exception message with a generic failure fallback;
 * does nothing when the fragment has no context.
 */
fun showReportResult(fragment: ChatFragment, result: Result<Any>) {
    fragment.context?.let { context ->
        if (result.isSuccess) {
            ToastUtils.success(context, context.getString(R.string.tips_report_successful))
        } else {
            ToastUtils.fail(
                context, result.exceptionOrNull()?.message
                    ?: context.getString(R.string.tips_report_fail)
            )
        }
    }
}
