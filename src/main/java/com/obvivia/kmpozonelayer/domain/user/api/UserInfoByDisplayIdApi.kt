package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 空墟号获取用户信息
 */
class UserInfoByDisplayIdApi(
    override val params: Map<String, Any>?,
    override val method: RequestMethod = RequestMethod.GET,
    override val urlPath: String="/p/relation/user/bydisplayid"
):UserApi()
