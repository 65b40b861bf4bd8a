/*
 * Routes in-app purchase calls into the SDK runtime. Consuming, product queries and purchase
 * resync are invoked by name through callMethod on the manager from getManager(1), while purchases
 * go through the pay strategy that FeatureSwitch returns for PayType.TYPE_GOOGLE. Each async
 * method wraps the caller's callback with onMainThread inside a ValueHolderTask and returns that
 * task straight away. Results reach the caller later through task.value. Null arguments give error
 * 60000003, a missing manager or strategy gives 60000002, and more than 20 product ids give
 * 60000001.
 */
package com.galnotra.sdk.payment.iap

import android.app.Activity
import com.galnotra.sdk.FeatureSwitch
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.base.strategy.pay.BasePayStrategy
import com.galnotra.sdk.common.constant.PayType
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess
import com.galnotra.sdk.core.async.onMainThread

class IapServiceImpl: IapService {

    @JvmField
    val tag = "IapServiceImpl"

    /**
     * Nothing happens unless both lists are non-empty, and any exception is only logged. When
     * getManager(1) returns null, the call is skipped without any report.
     */
    override fun consumeGoods(productIds: List<String>?, exts: List<String>?) {
        try {
            if (productIds.isNullOrEmpty() || exts.isNullOrEmpty()) {
                return
            }
            LLog.reportTraceDebugLog(tag, "productIds = $productIds, exts = $exts")
            SDKRuntime.getInstance().getManager(1)?.callMethod("consumePurchased", arrayOf(productIds.toTypedArray(), exts.toTypedArray()))
        } catch (e: Exception) {
            LLog.e(tag, "exception = $e")
        }
    }

    override fun launchPurchaseFlowAsync(
        activity: Activity?,
        request: IapPurchaseRequest?,
        callback: ResultCallback<IapPayResult, Unit>?
    ): Task {
        // The task is created before the arguments are checked, so a Task is returned on every
        // path, including rejection.
        val task = ValueHolderTask(value = callback?.onMainThread())

        if (null == activity || null == request || null == callback) {
            LLog.re(tag, "queryProductDetailsAsync params is null")
            callback?.callError(60000003, "", Unit)
            return task
        }
        // The product type is mapped to 1 for INAPP and 2 for SUBS. The number chooses the
        // pay_item_type string further down and is also passed to setSkuItemType.
        val skuItemType = when(request.productType) {
            IapProductType.INAPP -> {
                1
            }
            IapProductType.SUBS -> {
                2
            }
        }

        val strategyCallback = object : BasePayStrategy.PayCallback {
            override fun onSuccess(
                result: Int,
                headers: Map<String, String>?,
                payStrategy: BasePayStrategy?
            ) {
                LLog.d(tag, "Google Pay onSuccess")
                try {
                    val skuItemId = headers?.get("pay_item_id") ?: ""
                    var skuPrice = 0
                    var skuQuantity = 1
                    // For example, pay_value "499" with pay_item_quantity "2" gives (id, 499, 2).
                    // If pay_value is "4.99", toInt throws, so the price stays 0 and the quantity
                    // stays 1. If only the quantity is bad, the quantity keeps 1 and the parsed
                    // price is dropped.
                    try {
                        val parsedPrice = (headers?.get("pay_value") ?: "").let {
                            if (it.isNotEmpty()) {
                                it.toInt()
                            } else {
                                0
                            }
                        }
                        skuQuantity = (headers?.get("pay_item_quantity") ?: "").let {
                            if (it.isNotEmpty()) {
                                it.toInt()
                            } else {
                                1
                            }
                        }
                        // the price is only taken once the quantity has parsed as well
                        skuPrice = parsedPrice
                    } catch (e: Exception) {
                        LLog.e(tag, "exception: $e")
                    }
                    // Success is reported even when parsing failed, with the default price and
                    // quantity filled in.
                    task.value?.callSuccess(IapPayResult(skuItemId, skuPrice, skuQuantity))
                } catch (e: Exception) {
                    LLog.e(tag, "exception = $e")
                }
            }

            override fun onFail(
                result: Int,
                headers: Map<String, String>?,
                payStrategy: BasePayStrategy?
            ) {
                try {
                    LLog.re(tag, "Google Pay onFail, errCode = $result")
                    // The strategy's result code is passed through unchanged as the caller's error
                    // code.
                    task.value?.callError(result, "", Unit)
                } catch (e: Exception) {
                    LLog.e(tag, "exception = $e")
                }
            }
        }

        try {
            LLog.reportTraceDebugLog(tag, "productId = ${request.productId}, ext = ${request.ext}, notify = ${request.notifyArea}")
            val inAppInfo = HashMap<String, String>().apply {
                when (skuItemType) {
                    1 -> {
                        put("pay_item_type", "inapp")
                    }
                    2 -> {
                        put("pay_item_type", "subs")
                    }
                }
                put("pay_item_id", request.productId)
                put("context", request.ext)
                put("notify_area", request.notifyArea)
            }

            // The sku type and info map are set before pay() starts the flow. A null strategy
            // reports 60000002 instead.
            FeatureSwitch.getInstance().getPayStrategy(activity, PayType.TYPE_GOOGLE, strategyCallback)?.apply {
                setSkuItemType(skuItemType)
                setInitInfo(inAppInfo)
                pay()
            } ?: task.value?.callError(60000002, "", Unit)
        } catch (e: Exception) {
            LLog.e(tag, "exception = $e")
        }
        return task
    }

    override fun queryProductDetailsAsync(
        productType: IapProductType?,
        productIds: List<String?>?,
        callback: ResultCallback<List<IapProductDetail>, Unit>?
    ): Task {
        val task = ValueHolderTask(value = callback?.onMainThread())

        if (null == productType || null == productIds || null == callback) {
            LLog.re(tag, "queryProductDetailsAsync params is null")
            callback?.callError(60000003, "", Unit)
            return task
        }

        // A list of exactly 20 ids is accepted. At 21 the call stops here and nothing is posted,
        // and null entries inside the list are not checked.
        if (productIds.size > 20) {
            task.value?.callError(60000001, "", Unit)
            return task
        }

        val skuType = when (productType) {
            IapProductType.INAPP -> "inapp"
            IapProductType.SUBS -> "subs"
        }
        LLog.re(tag, "queryProductDetailsAsync, type = $skuType, productId = $productIds")
        // The lookup and query run on the SDK's sub-thread handler, so the task returns before the
        // manager is fetched.
        SDKRuntime.getInstance().getThreadManager().getSubThreadHandler().post {
            SDKRuntime.getInstance().getManager(1)?.also {
                // Here this refers to the service itself, since the post lambda has no receiver.
                // ProductDetailsCallback is given the type and the task so that it can deliver the
                // details.
                it.callMethod("queryItems", arrayOf(skuType, productIds.toTypedArray(), ProductDetailsCallback(productType, task, this)))
            } ?: task.value?.callError(60000002, "", Unit)
        }
        return task
    }

    override fun syncPurchasesAsync() {
        try {
            // This only asks the manager to run resetWorker. No result or error is passed back to
            // the caller.
            SDKRuntime.getInstance().getManager(1)?.callMethod("resetWorker")
        } catch (e: Exception) {
            LLog.e(tag, "exception = $e")
        }
    }
}
