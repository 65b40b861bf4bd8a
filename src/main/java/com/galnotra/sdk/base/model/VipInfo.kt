/*
 * A plain mutable holder of server and client VIP switches, an unclaimed gift count and tip text.
 */
package com.galnotra.sdk.base.model

/** The account's VIP state. */
class VipInfo {
    var isServerEnableVip: Boolean = false
    var isClientEnableVip: Boolean = false
    var unReceiveGiftBag: Int = 0
    var showTipText: String? = null
}
