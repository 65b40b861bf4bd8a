/*
 * Handles scanned QR codes that point at the party share page. match decides whether a scan
 * belongs here, and process then reads the "c" query parameter as a share code. checkAccountValid
 * looks the code up in the background and turns it into a Result holding a user id or an error
 * tag. Back on the main thread, a valid id vibrates the device and opens the user page. Every
 * failure shows a toast and invokes the optional callBack.
 */
package com.ll.avatar.mobile.ui.qrcodescan.interceptor

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.rtc3339ToTimestamp
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.ui.userpage.UserPageFragmentArgs
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ShareCodeInterceptor(
    val context: Context,
    val coroutineScope: CoroutineScope,
    val navController: NavController,
    val callBack: (() -> Unit)? = null
) : QRCodeInterceptor {
    /**
     * The values travel as Throwable messages from checkAccountValid, and process compares them as
     * strings.
     */
    enum class ShareCodeError(val value: String) {
        Expired("expired"),
        Unknown("unknown")
    }

    override fun match(result: String): Boolean {
        val uri = Uri.parse(result)
        // Only host and path are compared, so scheme and query are ignored: ".../p_h5/share?c=ab"
        // matches, but ".../p_h5/share/x" does not.
        val shareDomain = Uri.parse(ServerUtils.partyShareHost + "/p_h5/share")
        return result.isNotEmpty() &&
                uri.host == shareDomain.host &&
                uri.path == shareDomain.path
    }

    override fun process(result: String) {
        val uri = Uri.parse(result)
        val shareCode = uri.getQueryParameter("c")
        if (shareCode.isNullOrEmpty()) {
            ToastUtils.normal(context, context.getString(R.string.new_friends_QR_toast_failed))
            return
        }

        // The lookup runs on IO, and the toasts and navigation below switch to Main.
        coroutineScope.launch(Dispatchers.IO) {
            val userIdResult = checkAccountValid(shareCode)
            withContext(Dispatchers.Main) {
                if (userIdResult.isSuccess) {
                    val userId = userIdResult.getOrNull() ?: ""
                    // optString yields "" when "user_id" is absent, so a share without it counts
                    // as a failure.
                    if (userId.isEmpty()) {
                        callBack?.invoke()
                        ToastUtils.normal(context, context.getString(R.string.new_friends_QR_toast_failed))
                    } else {
                        DeviceUtils.vibrate(context, 100)
                        val bundle = UserPageFragmentArgs(userId, "qr_code").toBundle()
                        navController.navigate(R.id.qr_code_navigate_to_user_page, bundle)
                    }
                } else {
                    callBack?.invoke()
                    val error = userIdResult.exceptionOrNull()?.message ?: ""
                    // Only the Expired tag gets its own toast, and any other or missing message
                    // falls back to the generic one.
                    if (error == ShareCodeError.Expired.value) {
                        ToastUtils.normal(context, context.getString(R.string.new_friends_QR_toast_expired))
                    } else {
                        ToastUtils.normal(context, context.getString(R.string.new_friends_QR_toast_failed))
                    }
                }
            }
        }
    }

    private suspend fun checkAccountValid(shareCode: String): Result<String> {
        val shareData = OzoneLayer.commonService.getShareCodeInfo(shareCode)
        if (!shareData.isSuccess()) {
            return Result.failure(Error(ShareCodeError.Unknown.value))
        }
        val resultCode = shareData.value ?: return Result.failure(Error(ShareCodeError.Unknown.value))
        val timeStamp = rtc3339ToTimestamp(resultCode.expired_at)
        val nowMillis = System.currentTimeMillis()
        // The code is expired only when now is strictly past expired_at, so equal milliseconds
        // still pass.
        if (nowMillis > timeStamp) {
            return Result.failure(Error(ShareCodeError.Expired.value))
        } else {
            val userId = JSONObject(resultCode.share_data).optString("user_id")
            return Result.success(userId)
        }
    }
}
