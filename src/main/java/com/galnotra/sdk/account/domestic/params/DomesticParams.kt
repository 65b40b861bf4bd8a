@file:JvmName("DomesticParams")
package com.galnotra.sdk.account.domestic.params

import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams
import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams
import com.galnotra.sdk.account.interfaces.bean.IAccountParams
import com.galnotra.sdk.account.interfaces.bean.ThirdPartyAccountParams
import com.galnotra.sdk.common.constant.LoginType

/** Phone number and SMS code. */
class PhoneParams(val phoneNum: String, val verificationCode: String) : IAccountParams {
    override val type: LoginType = LoginType.TYPE_MOBILE_LOGIN
    override var sessionId: Int = 0
}

/** Automatic login with the stored account (domestic). */
class DomesticAutoLoginParams : AutoLoginParams()

/** QQ, WeChat or Weibo login with that party's authorization (domestic). */
class DomesticThirdPartyParams(type: LoginType, authorizationParams: AuthorizationParams) :
    ThirdPartyAccountParams(type, authorizationParams)
