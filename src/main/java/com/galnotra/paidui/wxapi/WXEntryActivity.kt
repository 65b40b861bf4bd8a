package com.galnotra.paidui.wxapi

import com.galnotra.sdk.base.strategy.login.wechat.BaseWXEntryActivity

/**
 * 微信平台固定类名，继承即可
 */
class WXEntryActivity : BaseWXEntryActivity()
