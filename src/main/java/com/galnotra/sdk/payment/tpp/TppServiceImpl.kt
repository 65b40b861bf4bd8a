/*
 * Runs third-party payment calls: each public async method registers the caller's callback in a
 * CallbackRegistry, sends a request through an SDKRuntime handler with the registry's call id as
 * "call_id", and returns a ValueHolderTask. Responses reach one of the four observers registered
 * in init, which read "call_id" back from the request attributes to send success or error to the
 * matching registry. A pay or scan request first goes through a pre-check; on a "normal" charge
 * limit the pre-check observer either starts a pay strategy or sends a QR pre-create request,
 * whose response gives the serial and QR code. mPayInfo holds the working pay fields, and a
 * per-call copy restores them when that call's pre-check answers, so initPayInfo must run before
 * preCheck. Agreement sign, unsign and status queries follow the same call-id route through the
 * contract observer.
 */
package com.galnotra.sdk.payment.tpp

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.galnotra.sdk.FeatureSwitch
import com.galnotra.sdk.R
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.strategy.pay.BasePayStrategy
import com.galnotra.sdk.common.constant.PayType
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.CallbackRegistry
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.onMainThread
import com.galnotra.sdk.payment.tpp.internal.handler.PayContractHandler
import com.galnotra.sdk.payment.tpp.internal.handler.PayOrderStatusHandler
import com.galnotra.sdk.payment.tpp.internal.handler.PayPreCheckHandler
import com.galnotra.sdk.payment.tpp.internal.handler.PayPreScanHandler
import com.galnotra.sdk.payment.tpp.internal.model.WechatGoodsDetail
import com.galnotra.sdk.payment.tpp.internal.model.WechatOrderDetail
import com.galnotra.sdk.payment.tpp.internal.observer.PayContractObserver
import com.galnotra.sdk.payment.tpp.internal.observer.PayOrderStatusObserver
import com.galnotra.sdk.payment.tpp.internal.observer.PreCheckObserver
import com.galnotra.sdk.payment.tpp.internal.observer.PreScanObserver
import org.json.JSONArray
import org.json.JSONObject

/**
 * One instance holds one mActivity, one mPayInfo and one set of registries for all calls, so
 * concurrent requests share them; only the per-call snapshots tie a pre-check response back to the
 * fields of its own request.
 */
internal class TppServiceImpl : TppService {
    private val tag = "TppServiceImpl"
    /**
     * Working fields passed to the pay strategy or the scan pre-create request: filled by
     * initPayInfo, replaced from the per-call copy on pre-check success, then extended with
     * call_id and, for WeChat scan, detail in goScanCharge.
     */
    private val mPayInfo = HashMap<String, String>()
    // Copy of mPayInfo per call id, taken when the request is sent and put back into mPayInfo
    // when its pre-check response arrives.
    private val mPayInfoByCall = HashMap<String, HashMap<String, String>>()
    /**
     * Set by requestPayAsync, requestScanToPayOrderAsync and requestAgreementPaySignAsync to the
     * latest caller's activity; observers read whichever activity was set last when they build pay
     * strategies or load strings.
     */
    lateinit var mActivity: Activity

    /**
     * Each registry hands out call ids for the callbacks it stores; the result type matches the
     * method that uses it: pay result, scan order, order status int, agreement status, sign and
     * unsign.
     */
    internal val tppCallbackRegistry = CallbackRegistry<TppPayResult, Unit>()
    private val scanCallbackRegistry = CallbackRegistry<TppScanToPayOrder, Unit>()
    private val scanOrderCallbackRegistry = CallbackRegistry<Int, Unit>()
    private val payContractCallbackRegistry =
        CallbackRegistry<TppPaymentAgreementSignStatus, Unit>()
    internal val payContractSignCallbackRegistry = CallbackRegistry<Unit, Unit>()
    private val payContractUnSignCallbackRegistry = CallbackRegistry<Unit, Unit>()

    /**
     * Answers the pre-check for both requestPayAsync and requestScanToPayOrderAsync; which
     * registry gets an error is decided from the resolved pay type, not from which method sent the
     * request.
     */
    private val preCheckObserver = object : PreCheckObserver() {
        override fun onSuccess(requestAttrs: Map<String, String>, data: JSONObject) {
            val type = requestAttrs["pay_type"]?.let { PayType.parseValue(it.toInt()) }
            // A missing amount attribute becomes 0 and is still passed on to the scan or pay step.
            val amount = requestAttrs["amount"]?.toInt() ?: 0
            val callId = requestAttrs["call_id"]
            // Removing the snapshot both restores this call's fields and drops the entry; with no
            // call id, or one already removed, mPayInfo keeps whatever the last initPayInfo or
            // goScanCharge left there.
            val payInfo = callId?.let { mPayInfoByCall.remove(it) }
            if (payInfo != null) {
                mPayInfo.clear()
                mPayInfo.putAll(payInfo)
            }

            // client_type_pay overrides pay_type: for example pay_type parsing to TYPE_ALI with
            // client_type_pay "ali_scan" yields TYPE_ALI_SCAN and takes the scan path, while no
            // pay_type and no known client_type_pay leaves TYPE_NONE.
            var thirdType = type ?: PayType.TYPE_NONE
            if (requestAttrs["client_type_pay"] == "huabei") {
                thirdType = PayType.TYPE_ALI_ACL
            } else if (requestAttrs["client_type_pay"] == "ali_scan") {
                thirdType = PayType.TYPE_ALI_SCAN
            } else if (requestAttrs["client_type_pay"] == "wechat_scan") {
                thirdType = PayType.TYPE_WECHAT_SCAN
            }
            // A missing charge_limit counts as "normal"; any other value rejects the charge with
            // an error instead of paying.
            val chargeLimit = data.optString("charge_limit", "normal")
            when (chargeLimit) {
                "normal" -> {
                    if (thirdType == PayType.TYPE_WECHAT_SCAN || thirdType == PayType.TYPE_ALI_SCAN) {
                        goScanCharge(callId, amount, thirdType)
                    } else {
                        // The listener carries this service, the call id, the amount and the
                        // resolved type into the pay strategy as its PayCallback.
                        val payListener = ThirdPayListener(this@TppServiceImpl, callId, amount, thirdType)
                        goCharge(thirdType, payListener)
                    }
                }
                else -> {
                    LLog.reportTraceDebugLog(tag, "preCheckObserver : $chargeLimit")
                    if (mActivity == null) {
                        LLog.re(tag, "preCheck activity is null")
                        return
                    }

                    val errorCode: Int
                    val message: String
                    // total_limited gives 50000001, single_limited gives 50000002, and any other
                    // non-normal value, such as an unknown string, gives 50000003; each message is
                    // a localized string, or empty when resources is null.
                    if (chargeLimit == "total_limited") {
                        errorCode = 50000001
                        message =
                            mActivity.resources?.getString(R.string.lilith_sdk_domestic_abuse_prevention_notice_amount_total_limit)
                                ?: ""
                    } else if (chargeLimit == "single_limited") {
                        errorCode = 50000002
                        message =
                            mActivity.resources?.getString(R.string.lilith_sdk_domestic_abuse_prevention_notice_amount_single_limit)
                                ?: ""
                    } else {
                        errorCode = 50000003
                        message =
                            mActivity.resources?.getString(R.string.lilith_sdk_domestic_abuse_prevention_notice_amount_limit_no)
                                ?: ""
                    }
                    // Uses the same scan test as the normal branch, so the error lands in the
                    // registry a scan request was expected to use.
                    if (thirdType == PayType.TYPE_WECHAT_SCAN || thirdType == PayType.TYPE_ALI_SCAN) {
                        scanCallbackRegistry.callError(callId?.toLongOrNull(), errorCode, message, Unit)
                    } else {
                        tppCallbackRegistry.callError(callId?.toLongOrNull(), errorCode, message, Unit)
                    }
                }
            }
        }

        // Drops this call's snapshot first so a failed pre-check leaves no entry behind; a
        // pay_type that does not parse as an int throws inside the try and is only logged.
        override fun onFail(requestAttrs: Map<String, String>, errCode: Int) {
            requestAttrs["call_id"]?.let { mPayInfoByCall.remove(it) }
            try {
                val type = requestAttrs["pay_type"]?.let { PayType.parseValue(it.toInt()) }
                LLog.reportTraceDebugLog(tag, "preCheckObserver onFail, type = $type, errCode = $errCode")
                // The registry here is picked from pay_type, or from client_type_pay for the
                // QR-scan variants.
                if (type == PayType.TYPE_WECHAT_SCAN || type == PayType.TYPE_ALI_SCAN ||
                    requestAttrs["client_type_pay"] == "ali_scan" || requestAttrs["client_type_pay"] == "wechat_scan") {
                    scanCallbackRegistry.callError(requestAttrs["call_id"]?.toLongOrNull(), errCode, "", Unit)
                } else {
                    tppCallbackRegistry.callError(requestAttrs["call_id"]?.toLongOrNull(), errCode, "", Unit)
                }
            } catch (e: Exception) {
                LLog.re(tag, "preCheckObserver onFail : $e")
            }
        }
    }

    /**
     * Answers the scan callback once goScanCharge's pre-create request returns; a null data
     * returns without calling any callback.
     */
    private val preScanObserver = object : PreScanObserver() {
        override fun onSuccess(requestAttrs: Map<String, String>?, data: JSONObject?) {
            if (data == null) {
                return
            }
            try {
                // getString and getLong throw when a key is missing. The exception is caught below
                // and reported to the scan callback as an error.
                val mSerial = data.getString("serial")
                val qrCode = data.getString("qr_code")
                var time = -1L
                // expire_time is taken as seconds and turned into milliseconds: 600 becomes
                // 600000, while zero or a negative value leaves -1.
                if (data.getLong("expire_time") > 0) {
                    time = data.getLong("expire_time") * 1000
                }
                LLog.reportTraceDebugLog(tag, "preScanObserver success, mSerial = $mSerial, qrCode = $qrCode, time = $time")
                // TppScanToPayOrder receives the QR code, the serial and the expiry, in that
                // order.
                scanCallbackRegistry.callSuccess(requestAttrs?.get("call_id")?.toLongOrNull(), TppScanToPayOrder(qrCode, mSerial, time))
            } catch (e: Exception) {
                LLog.re(tag, "preScanObserver exception = $e")
                scanCallbackRegistry.callError(requestAttrs?.get("call_id")?.toLongOrNull(), 50000004, "", Unit)
            }
        }

        override fun onFail(requestAttrs: Map<String, String>?, errCode: Int) {
            scanCallbackRegistry.callError(requestAttrs?.get("call_id")?.toLongOrNull(), errCode, "", Unit)
            LLog.re(tag, "preScanObserver onFail = $errCode")
        }
    }

    /**
     * Answers queryOrderStatusAsync: the list field arrives as a JSON string and is parsed again
     * into an array; every element whose out_trade_no equals the request's serials attribute sends
     * its status to the callback, and other elements are only logged.
     */
    private val scanOrderObserver = object : PayOrderStatusObserver() {
        override fun onSuccess(requestAttrs: Map<String, String>?, data: JSONObject?) {
            try {
                // A null data returns with no callback; a list string that is not a JSON array,
                // such as the empty default of optString, throws and is reported as 50000004.
                val listStr = data?.optString("list") ?: return
                val listArray = JSONArray(listStr)
                for (i in 0 until listArray.length()) {
                    val jsonObject = listArray.getJSONObject(i)
                    if (requestAttrs?.get("serials") == jsonObject.optString("out_trade_no")) {
                        val status = jsonObject.optInt("status")
                        scanOrderCallbackRegistry.callSuccess(requestAttrs?.get("call_id")?.toLongOrNull(), status)
                        LLog.reportTraceDebugLog(tag, "scanOrderObserver status = $status")
                    } else {
                        LLog.re(tag, "scan orderId is not match")
                    }
                }
            } catch (e: Exception) {
                LLog.re("queryOrderStatusAsync", "exception = $e")
                scanOrderCallbackRegistry.callError(requestAttrs?.get("call_id")?.toLongOrNull(), 50000004, "", Unit)
            }
        }

        override fun onFail(requestAttrs: Map<String, String>?, errCode: Int) {
            scanOrderCallbackRegistry.callError(requestAttrs?.get("call_id")?.toLongOrNull(), errCode, "", Unit)
        }
    }

    private val payContractObserver = object : PayContractObserver() {
        override fun onQuerySuccess(requestAttrs: Map<String, String>?, data: JSONObject?) {
            val status = data?.optInt("status")
            // Status 0 maps to UNSIGNED, 1 to SIGNED, 2 or 3 to CANCELLED; any other number, or
            // null data giving a null status, maps to ERROR and is still delivered as a success.
            val contractStatus = when (status) {
                0 -> TppPaymentAgreementSignStatus.UNSIGNED
                2, 3 -> TppPaymentAgreementSignStatus.CANCELLED
                1 -> TppPaymentAgreementSignStatus.SIGNED
                else -> TppPaymentAgreementSignStatus.ERROR
            }
            payContractCallbackRegistry.callSuccess(requestAttrs?.get("call_id")?.toLongOrNull(), contractStatus)
        }

        override fun onQueryFail(requestAttrs: Map<String, String>?, errCode: Int) {
            LLog.reportTraceDebugLog(tag, "onQueryFail errCode = $errCode")
            payContractCallbackRegistry.callError(requestAttrs?.get("call_id")?.toLongOrNull(), errCode, "", Unit)
        }

        // The sign response carries an order string that the pay strategy for the request's
        // pay_type uses to run signing; SignContractCallback gets this service and the request
        // attributes, which hold the call id.
        override fun onSignSuccess(requestAttrs: Map<String, String>?, data: JSONObject?) {
            val order = data?.optString("order")
            val requestPayType = requestAttrs?.get("pay_type")
            // Unlike goCharge, no PayCallback is given to getPayStrategy here; mActivity is
            // whichever activity was set most recently.
            val client = FeatureSwitch.getInstance().getPayStrategy(mActivity, requestPayType?.let { PayType.parseValue(it.toInt()) }, null)
            client.signContract(mActivity, order, SignContractCallback(this@TppServiceImpl, requestAttrs))
        }

        override fun onSignFail(requestAttrs: Map<String, String>?, errCode: Int) {
            LLog.reportTraceDebugLog(tag, "onSignFail errCode = $errCode")
            payContractSignCallbackRegistry.callError(requestAttrs?.get("call_id")?.toLongOrNull(), errCode, "", Unit)
        }

        override fun onUnSignSuccess(requestAttrs: Map<String, String>?, data: JSONObject?) {
            payContractUnSignCallbackRegistry.callSuccess(requestAttrs?.get("call_id")?.toLongOrNull(), Unit)
        }

        override fun onUnSignFail(requestAttrs: Map<String, String>?, errCode: Int) {
            LLog.reportTraceDebugLog(tag, "onUnSignFail errCode = $errCode")
            payContractUnSignCallbackRegistry.callError(requestAttrs?.get("call_id")?.toLongOrNull(), errCode, "", Unit)
        }
    }

    /**
     * Registering in init means the observers are in place before any public method can send a
     * request through a handler.
     */
    init {
        SDKRuntime.getInstance().addObserver(preCheckObserver, 0)
        SDKRuntime.getInstance().addObserver(preScanObserver, 0)
        SDKRuntime.getInstance().addObserver(scanOrderObserver, 0)
        SDKRuntime.getInstance().addObserver(payContractObserver, 0)
    }

    /**
     * 查询第三方免密支付协议签约状态。
     * @param callback [ResultCallback] 异步回调
     */
    override fun queryAgreementPaySignStatusAsync(callback: ResultCallback<TppPaymentAgreementSignStatus, Unit>?): Task {
        // Pattern shared by the public methods: the main-thread wrapper is held by the returned
        // task, while the unwrapped callback is registered so its call id can travel in the
        // request as call_id.
        val mainCall = callback?.onMainThread()
        val task = ValueHolderTask(mainCall)
        try {
            if (callback == null) {
                LLog.e(tag, "callback is null")
            } else if (!FeatureSwitch.getInstance().isPayTypeEnabled(PayType.TYPE_ALI_SIGN_CONTRACT)) {
                // With the agreement pay type switched off, 50000005 is reported through the
                // task's value and no request is sent.
                task.value?.callError(50000005, "", Unit)
            } else {
                val callTask = payContractCallbackRegistry.newCall(callback)
                val handlerParams = HashMap<String, String>()
                handlerParams["call_id"] = callTask.callId.toString()
                // A failed cast to PayContractHandler or a failed send is caught below and only
                // logged.
                val handler = SDKRuntime.getInstance().getHandler(4) as PayContractHandler
                handler.queryContractStatus(PayType.TYPE_ALI, handlerParams)
            }
        } catch (e: Exception) {
            LLog.re(tag, "queryAgreementPaySignStatusAsync : $e")
        }
        return task
    }

    /**
     * 取消第三方免密支付协议签约。
     * @param callback [ResultCallback] 异步回调
     */
    override fun cancelAgreementPaySignAsync(callback: ResultCallback<Unit, Unit>?): Task {
        val mainCall = callback?.onMainThread()
        val task = ValueHolderTask(mainCall)
        try {
            if (callback == null) {
                // Unlike the sign request, no activity is needed here, and a null callback only
                // logs.
                LLog.e(tag, "activity or callback is null")
            } else {
                LLog.reportTraceDebugLog(tag, "cancelAgreementPaySignAsync")
                val callTask = payContractUnSignCallbackRegistry.newCall(callback)
                val handlerParams = HashMap<String, String>()
                handlerParams["call_id"] = callTask.callId.toString()
                val handler = SDKRuntime.getInstance().getHandler(4) as PayContractHandler
                handler.unSignContract(PayType.TYPE_ALI, handlerParams)
            }
        } catch (e: Exception) {
            LLog.re(tag, "cancelAgreementPaySignAsync: $e")
        }
        return task
    }

    /**
     * 返回当前可用的第三方支付方式。
     */
    override fun getAvailablePayTypes(): MutableList<PayType> {
        // An enabled TYPE_VIRTUAL is returned alone, and a cloud game session gets only TYPE_ALI
        // whatever the switches say; otherwise both switches on give ALI, ALI_ACL, ALI_SCAN,
        // WECHAT, WECHAT_SCAN, and neither gives an empty list.
        val list = ArrayList<PayType>()
        if (FeatureSwitch.getInstance().isPayTypeEnabled(PayType.TYPE_VIRTUAL)) {
            list.add(PayType.TYPE_VIRTUAL)
            return list
        }
        if (SDKRuntime.getInstance().isCloudGame) {
            list.add(PayType.TYPE_ALI)
            return list
        }
        if (FeatureSwitch.getInstance().isPayTypeEnabled(PayType.TYPE_ALI)) {
            list.add(PayType.TYPE_ALI)
            list.add(PayType.TYPE_ALI_ACL)
            //支付宝扫码
            list.add(PayType.TYPE_ALI_SCAN)
        }
        if (FeatureSwitch.getInstance().isPayTypeEnabled(PayType.TYPE_WECHAT)) {
            list.add(PayType.TYPE_WECHAT)
            //微信扫码
            list.add(PayType.TYPE_WECHAT_SCAN)
        }
        return list
    }

    /**
     * 查询第三方扫码支付订单状态。
     * @param orderNo 支付订单号。
     * @param callback [ResultCallback] 异步回调, 回调OK时，返回订单状态
     */
    override fun queryOrderStatusAsync(orderNo: String?, callback: ResultCallback<Int, Unit>?): Task {
        val mainCall = callback?.onMainThread()
        val task = ValueHolderTask(mainCall)
        try {
            if (callback == null) {
                LLog.e(tag, "callback is null")
            } else {
                LLog.reportTraceDebugLog(tag,"orderNo = $orderNo")
                val callTask = scanOrderCallbackRegistry.newCall(callback)
                val handlerParams = HashMap<String, String>()
                handlerParams["call_id"] = callTask.callId.toString()
                // Only call_id is put in the params here; scanOrderObserver later compares each
                // out_trade_no with the request's serials attribute.
                val handler =  SDKRuntime.getInstance().getHandler(22) as PayOrderStatusHandler
                handler.sendPayOrderStatus(orderNo, handlerParams)
            }
        } catch (e: Exception) {
            LLog.re(tag, "queryOrderStatusAsync: $e")
        }
        return task
    }

    /**
     * 发起支付宝免密支付协议签约。
     *
     * @param activity Activity
     * @param callback [ResultCallback] 异步回调
     */
    override fun requestAgreementPaySignAsync(activity: Activity?, callback: ResultCallback<Unit, Unit>?): Task {
        val mainCall = callback?.onMainThread()
        val task = ValueHolderTask(mainCall)
        try {
            if (activity == null || callback == null) {
                LLog.e(tag, "activity or callback is null")
                // When only activity is null, the raw callback is called directly, not the
                // main-thread wrapper, and nothing is registered.
                callback?.callError(50000006, "", Unit)
            } else {
                LLog.reportTraceDebugLog(tag, "requestAgreementPaySignAsync")
                // Set before sending so onSignSuccess can build the pay strategy and start signing
                // on this activity.
                mActivity = activity

                //异步回调
                val callTask = payContractSignCallbackRegistry.newCall(callback)
                val handlerParams = HashMap<String, String>()
                handlerParams["call_id"] = callTask.callId.toString()
                val handler = SDKRuntime.getInstance().getHandler(4) as PayContractHandler
                handler.signContract(PayType.TYPE_ALI, handlerParams)
            }
        } catch (e: Exception) {
            LLog.re(tag, "requestAgreementPaySignAsync : $e")
        }
        return task
    }

    /**
     * 发起支付请求。
     * @param activity Activity
     * @param request CP透传参数
     * @param callback [ResultCallback] 异步回调
     */
    override fun requestPayAsync(activity: Activity?, request: TppPaymentRequest?, callback: ResultCallback<TppPayResult, Unit>?): Task {
        val mainCall = callback?.onMainThread()
        val task = ValueHolderTask(mainCall)
        try {
            if (request == null || activity == null || callback == null) {
                LLog.e(tag, "request or activity or callback is null")
                callback?.callError(50000006, "", Unit)
            } else {
                LLog.reportTraceDebugLog(tag, "value = " + request.value + ", type = " + request.type + ", ext = " + request.ext + ", goodsId = " + request.goodsId)
                mActivity = activity
                initPayInfo(request)

                //异步回调
                val callTask = tppCallbackRegistry.newCall(callback)
                val callId = callTask.callId.toString()
                // A copy, so a later request that clears mPayInfo before this call's pre-check
                // answers cannot change the fields restored for this call.
                mPayInfoByCall[callId] = HashMap(mPayInfo)
                preCheck(callId, request.value, request.type)
            }
        } catch (e: Exception) {
            LLog.re(tag, "requestPayAsync : $e")
        }
        return task
    }

    /**
     * 微信、支付宝扫码获取serial和二维码code的接口。
     *
     * @param activity Activity
     * @param request CP透传参数
     * @param callback [ResultCallback] 异步回调
     */
    override fun requestScanToPayOrderAsync(activity: Activity?, request: TppPaymentRequest?, callback: ResultCallback<TppScanToPayOrder, Unit>?): Task {
        val mainCall = callback?.onMainThread()
        val task = ValueHolderTask(mainCall)
        try {
            if (request == null || callback == null || activity == null) {
                LLog.e(tag, "request is null")
                callback?.callError(50000006, "", Unit)
            } else {
                LLog.reportTraceDebugLog(tag, "value = " + request.value + ", type = " + request.type + ", ext = " + request.ext)
                mActivity = activity
                initPayInfo(request)
                // Same snapshot-then-preCheck order as requestPayAsync; the scan path splits off
                // only inside preCheckObserver, through the resolved pay type.
                val callTask = scanCallbackRegistry.newCall(callback)
                val callId = callTask.callId.toString()
                mPayInfoByCall[callId] = HashMap(mPayInfo)
                preCheck(callId, request.value, request.type)
            }
        } catch (e: Exception) {
            LLog.re(tag, "requestScanToPayOrderAsync : $e")
        }
        return task
    }

    /**
     * Rebuilds mPayInfo from the request, discarding earlier fields including call_id and detail;
     * pay_type stores the enum's numeric payType and pay_value the value as text.
     */
    private fun initPayInfo(request: TppPaymentRequest?) {
        if (request == null) {
            return
        }

        mPayInfo.clear()
        mPayInfo["pay_type"] = request.type.payType.toString()
        mPayInfo["pay_value"] = request.value.toString()
        mPayInfo["pay_name"] = request.name
        mPayInfo["pay_desc"] = request.desc
        mPayInfo["pay_currency"] = request.currency
        mPayInfo["context"] = request.ext
        mPayInfo["notify_area"] = request.notifyArea

        // goods_id and open_goods_id are set only for a non-empty goodsId, both to the same value;
        // goScanCharge reads goods_id, which may then be absent.
        if (!TextUtils.isEmpty(request.goodsId)) {
            mPayInfo["goods_id"] = request.goodsId
            mPayInfo["open_goods_id"] = request.goodsId
        }
    }


    /**
     * Hands the current mPayInfo, restored for this call by the pre-check observer, to the pay
     * strategy for payType and starts it; a missing argument or a null strategy returns without
     * reaching the callback.
     */
    private fun goCharge(payType: PayType?, callback: BasePayStrategy.PayCallback?) {
        if (callback == null || payType == null) {
            return
        }
        try {
            val client = FeatureSwitch.getInstance().getPayStrategy(mActivity, payType, callback)

            if (client == null) {
                return
            }
            client.setInitInfo(mPayInfo)
            client.pay()
        } catch (e: Exception) {
            LLog.re(tag, "goCharge: $e")
        }
    }

    /**
     * Sends the QR pre-create request with all of mPayInfo plus call_id, so preScanObserver can
     * find the scan callback in the echoed attributes; a null argument returns without sending.
     */
    private fun goScanCharge(callId: String?, amount: Int?, thirdType: PayType?) {
        if (amount == null || callId == null || thirdType == null) {
            return
        }

        try {
            val handler = SDKRuntime.getInstance().getHandler(26) as PayPreScanHandler
            val handlerParams = HashMap<String, String>()
            handlerParams["call_id"] = callId

            // Only WeChat scan gets a detail field: Gson JSON of a WechatOrderDetail wrapping a
            // WechatGoodsDetail built from goods_id, the literal 1 and the amount.
            if (thirdType == PayType.TYPE_WECHAT_SCAN) {
                val wechatGoodsDetail = WechatGoodsDetail(mPayInfo["goods_id"], 1, amount)
                val wechatOrderDetail = WechatOrderDetail(wechatGoodsDetail)
                val orderDetail = Gson().toJson(wechatOrderDetail)
                mPayInfo["detail"] = orderDetail
            }

            // call_id is merged into mPayInfo itself, so it stays there until the next initPayInfo
            // or snapshot restore replaces the map's contents.
            mPayInfo.putAll(handlerParams)
            handler.preCreateScan(mPayInfo, thirdType.payType)
        } catch (e: Exception) {
            LLog.re(tag, "goScanCharge : $e")
        }
    }

    /**
     * Sends the amount and type to the pre-check handler with only call_id as params; a null
     * argument returns without sending anything.
     */
    private fun preCheck(callId: String?, amount: Int?, type: PayType?) {
        if (amount == null || callId == null || type == null) {
            return
        }
        try {
            // A failed cast to PayPreCheckHandler or a failed send is caught below and only
            // logged.
            val handler = SDKRuntime.getInstance().getHandler(13) as PayPreCheckHandler
            val handlerParams = HashMap<String, String>()
            handlerParams["call_id"] = callId
            handler.preCheck(amount, type, handlerParams)
        } catch (e: Exception) {
            LLog.re(tag, "preCheck: $e")
        }
    }
}
