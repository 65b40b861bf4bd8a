package com.galnotra.paidui.wxapi

import com.galnotra.sdk.base.strategy.pay.wechat.BaseWXPayEntryActivity

/**
 * 微信平台固定类名，继承即可
 */
class WXPayEntryActivity : BaseWXPayEntryActivity()
