@file:JvmName("IapPayment")
package com.galnotra.sdk.payment.iap

import android.app.Activity
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callError
import com.galnotra.sdk.core.async.callSuccess

/** Whether a store product is bought once (INAPP) or subscribed to (SUBS). */
enum class IapProductType { INAPP, SUBS }

/** One store purchase the game asks for: the product, its type, the game's context and where to notify. */
class IapPurchaseRequest(
    val productType: IapProductType,
    val productId: String,
    val ext: String,
    val notifyArea: String,
)

/** A store purchase that went through: the product, its price and quantity. */
class IapPayResult(val productId: String, val price: Int, val quantity: Int)

/** A product that the store knows, with its type. */
class IapProductDetail(val productId: String, val productType: IapProductType)

/** In-app purchases through the app store: buy, query products, consume and sync purchases. */
interface IapService {
    fun consumeGoods(productIds: List<String>?, exts: List<String>?)
    fun launchPurchaseFlowAsync(activity: Activity?, request: IapPurchaseRequest?, callback: ResultCallback<IapPayResult, Unit>?): Task
    fun queryProductDetailsAsync(productType: IapProductType?, productIds: List<String?>?, callback: ResultCallback<List<IapProductDetail>, Unit>?): Task
    fun syncPurchasesAsync()
}

/** Takes the store's answer to a product query (code 0 and the ids it knows, or an error code) to the call that asked. */
internal class ProductDetailsCallback(
    private val productType: IapProductType,
    private val task: ValueHolderTask<List<IapProductDetail>, Unit>,
    private val service: IapService,
) {
    fun onQueryFinished(code: Int, productIds: List<String>?) {
        if (code == 0) {
            task.value?.callSuccess(productIds.orEmpty().map { IapProductDetail(it, productType) })
        } else {
            task.value?.callError(code, "", Unit)
        }
    }
}
