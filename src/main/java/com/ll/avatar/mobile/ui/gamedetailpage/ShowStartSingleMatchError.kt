/*
 * Shows a toast with the common network error text when starting a single match failed, and does
 * nothing on success.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import com.blankj.utilcode.util.StringUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils

internal fun GameDetailPageFragment.showStartSingleMatchError(success: Boolean) {
    if (!success) {
        ToastUtils.normal(
            requireContext(),
            StringUtils.getString(R.string.common_network_error)
        )
    }
}
