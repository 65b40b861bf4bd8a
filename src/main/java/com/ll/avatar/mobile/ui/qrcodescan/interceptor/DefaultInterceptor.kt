/*
 * Treats any scanned QR result as a failure: match accepts every string, and process runs the
 * optional callback and then shows the failure toast on the main dispatcher of the supplied scope.
 */
package com.ll.avatar.mobile.ui.qrcodescan.interceptor

import android.content.Context
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DefaultInterceptor(
    val context: Context,
    val coroutineScope: CoroutineScope,
    val callBack: (() -> Unit)? = null,
) : QRCodeInterceptor {

    override fun match(result: String): Boolean {
        return true
    }

    override fun process(result: String) {
        coroutineScope.launch(Dispatchers.Main) {
            callBack?.invoke()
            ToastUtils.normal(context, context.getString(R.string.new_friends_QR_toast_failed))
        }
    }
}
