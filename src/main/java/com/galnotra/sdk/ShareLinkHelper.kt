/*
 * Requests a share link for the configured app from the GM host's /sharelink endpoint, and can
 * render that link as a QR code image saved to cache. fetchShareQrCode builds the pool_id
 * parameter and posts the request onto the HTTP thread handler. Its callback parses the reply and
 * reports the outcome through sendResult. sendResult gives a TaggedValue to the listener when
 * there is one, and otherwise sends a broadcast with type 25.
 */
package com.galnotra.sdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.constant.Constants
import com.galnotra.sdk.common.util.QRCodeUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 分享链接工具类
 * 用于向服务器请求分享链接，可选地生成二维码图片
 */
object ShareLinkHelper {

    /** 结果监听器 */
    interface ResultListener {
        fun onResult(result: TaggedValue<String>)
    }

    /**
     * 请求获取分享链接，并可选地生成二维码图片
     *
     * @param context 上下文
     * @param qrCodeWidth 二维码宽度（像素）
     * @param qrCodeHeight 二维码高度（像素）
     * @param makeQrCodeImage true=额外生成二维码图片，false=只返回分享链接
     * @param listener 结果回调，为 null 时改发广播
     */
    @JvmStatic
    fun fetchShareQrCode(context: Context, qrCodeWidth: Int, qrCodeHeight: Int, makeQrCodeImage: Boolean, listener: ResultListener?) {
        val appId = SDKRuntime.getInstance().configParmsInfo.appId
        // With an empty or null appId nothing is sent, and neither the listener nor a broadcast is
        // notified.
        if (TextUtils.isEmpty(appId)) return

        val params = HashMap<String, String>()
        params["pool_id"] = appId

        val callback = object : HttpEngine.ResponseCallback {
            override fun onResponse(resultCode: Int, data: String?, extras: Bundle?) {
                try {
                    if (data == null) {
                        sendResult(context, false, "", listener)
                        return
                    }
                    val root = JSONObject(data)
                    val msg = root.optString("msg")
                    val arr = root.optJSONArray("data")
                    // A link is taken only when msg is "success" and data is a non-empty array.
                    // For example, {"msg":"success","data":["u"]} yields "u"; any other shape
                    // reports failure.
                    val link = if ("success" == msg && arr != null && arr.length() >= 1) arr.getString(0) else null
                    if (link == null) {
                        sendResult(context, false, "", listener)
                        return
                    }

                    // Without makeQrCodeImage the link itself is reported. With it, the reported
                    // value is the cache path of the saved bitmap, and a null bitmap or save
                    // result becomes a failure.
                    var path: String? = link
                    if (makeQrCodeImage) {
                        val bitmap = QRCodeUtil.createQRCodeBitmap(link, qrCodeWidth, qrCodeHeight)
                        if (bitmap != null) {
                            path = with(BitmapUtils) { bitmap.saveToCache(context) }
                        } else {
                            path = null
                        }
                    }
                    if (path.isNullOrEmpty()) {
                        sendResult(context, false, "", listener)
                    } else {
                        sendResult(context, true, path, listener)
                    }
                } catch (e: JSONException) {
                    // Malformed JSON is reported as a failure rather than propagated.
                    e.printStackTrace()
                    sendResult(context, false, "", listener)
                }
            }

            override fun onError(resultCode: Int, e: Exception, extras: Bundle) {
                // Transport errors are reported as a plain failure, and resultCode is not passed
                // on.
                sendResult(context, false, "", listener)
            }
        }

        // The request runs on the HTTP thread handler, so this method returns immediately and the
        // outcome arrives later.
        SDKRuntime.getInstance().threadManager.httpThreadHandler.post {
            postShareLinkRequest(params, callback)
        }
    }

    /** 统一返回结果，优先走回调，否则发广播 */
    private fun sendResult(context: Context, success: Boolean, pathOrLink: String, listener: ResultListener?) {
        // Success maps to code 0 and failure to -1, and the link or path travels as the value.
        if (listener != null) {
            listener.onResult(
                TaggedValue(
                    "",
                    if (success) 0 else -1,
                    pathOrLink
                )
            )
        } else {
            // The broadcast action comes from Constants for this context. The link or path goes
            // under qrcode_inside_path even when no image was made.
            val broadcast = Intent(Constants.BroadcastConstants.getRequiredAction(context))
            broadcast.putExtra("type", 25)
            broadcast.putExtra("success", success)
            broadcast.putExtra("qrcode_inside_path", pathOrLink)
            SDKRuntime.getInstance().sendBroadcast(broadcast)
        }
    }

    /**
     * 发送分享链接请求到 GM 服务器
     */
    fun postShareLinkRequest(params: HashMap<String, String>, listener: HttpEngine.ResponseCallback) {
        // The port, path and params are given twice: once as call arguments and once inside the
        // HttpsRequest that also carries the listener.
        SDKRuntime.getInstance().getHttpsEngine().postHttpAsyncWithRetry(
            Constants.HttpsConstants.getGMHost(),
            Constants.HttpsConstants.getGMPort(),
            "/sharelink",
            params,
            null,
            HttpsRequest(listener, Constants.HttpsConstants.getGMPort(), "/sharelink", params)
        )
    }
}
