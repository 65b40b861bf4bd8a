@file:JvmName("TppPayment")
package com.galnotra.sdk.payment.tpp

import android.app.Activity
import com.galnotra.sdk.base.strategy.pay.BasePayStrategy
import com.galnotra.sdk.common.constant.PayType
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task

/** One payment the game asks for: the pay way, amount (in cents), goods and where to notify. */
class TppPaymentRequest(
    val type: PayType,
    val value: Int,
    val currency: String,
    val name: String,
    val desc: String,
    val ext: String,
    val notifyArea: String,
    val goodsId: String,
)

/** A payment that went through: its way and amount. */
class TppPayResult(val type: PayType, val price: Int)

/** A scan-to-pay order: the QR code to show, its serial and when it expires. */
class TppScanToPayOrder(val qrCode: String?, val orderNo: String?, val ttl: Long)

/** Whether the account has signed the password-free pay agreement. */
enum class TppPaymentAgreementSignStatus { SIGNED, UNSIGNED, CANCELLED, ERROR }

/** Third-party payment (WeChat, Alipay): pay, scan to pay, and the password-free agreement. */
interface TppService {
    fun requestPayAsync(activity: Activity?, request: TppPaymentRequest?, callback: ResultCallback<TppPayResult, Unit>?): Task
    fun requestScanToPayOrderAsync(activity: Activity?, request: TppPaymentRequest?, callback: ResultCallback<TppScanToPayOrder, Unit>?): Task
    fun queryOrderStatusAsync(orderNo: String?, callback: ResultCallback<Int, Unit>?): Task
    fun queryAgreementPaySignStatusAsync(callback: ResultCallback<TppPaymentAgreementSignStatus, Unit>?): Task
    fun requestAgreementPaySignAsync(activity: Activity?, callback: ResultCallback<Unit, Unit>?): Task
    fun cancelAgreementPaySignAsync(callback: ResultCallback<Unit, Unit>?): Task
    fun getAvailablePayTypes(): MutableList<PayType>
}

object TppServiceFactory {
    private val service: TppService by lazy { TppServiceImpl() }

    @JvmStatic
    fun getInstance(): TppService = service
}

/** Takes a pay strategy's result to the call that asked for it. */
internal class ThirdPayListener(
    private val service: TppServiceImpl,
    private val callId: String?,
    private val amount: Int?,
    private val type: PayType?,
) : BasePayStrategy.PayCallback {
    override fun onSuccess(logicCode: Int, orderParams: Map<String, String>?, strategy: BasePayStrategy?) {
        service.tppCallbackRegistry.callSuccess(callId?.toLongOrNull(), TppPayResult(type ?: PayType.TYPE_NONE, amount ?: 0))
    }

    override fun onFail(logicCode: Int, orderParams: Map<String, String>?, strategy: BasePayStrategy?) {
        service.tppCallbackRegistry.callError(callId?.toLongOrNull(), logicCode, "", Unit)
    }
}

/** Takes the pay agreement's signing result to the call that asked for it. */
internal class SignContractCallback(
    private val service: TppServiceImpl,
    private val requestAttrs: Map<String, String>?,
) : BasePayStrategy.SignContractCallback {
    override fun onSignContractSuccess() {
        service.payContractSignCallbackRegistry.callSuccess(requestAttrs?.get("call_id")?.toLongOrNull(), Unit)
    }

    override fun onSignContractFailed(code: Int) {
        service.payContractSignCallbackRegistry.callError(requestAttrs?.get("call_id")?.toLongOrNull(), code, "", Unit)
    }
}
