package com.galnotra.sdk.base.model

/** A third-party account bound to the user. */
class ThirdSocialUserInfo(val avatar: String?, val name: String?, val email: String?, val bindType: Int)
