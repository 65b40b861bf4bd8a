@file:JvmName("WechatOrder")
package com.galnotra.sdk.payment.tpp.internal.model

import com.google.gson.annotations.SerializedName

/** One item of a WeChat scan-to-pay order's detail. */
class WechatGoodsDetail(
    @SerializedName("goods_id") val goodsId: String?,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("price") val price: Int,
)

/** A WeChat scan-to-pay order's detail. */
class WechatOrderDetail(goods: WechatGoodsDetail) {
    @SerializedName("goods_detail")
    val goodsDetail: List<WechatGoodsDetail> = listOf(goods)
}
