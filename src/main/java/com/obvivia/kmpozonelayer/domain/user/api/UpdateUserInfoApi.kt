package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 更新用户信息
 */
class UpdateUserInfoApi(
    override val params: Map<String, Any>?,
    override val method: RequestMethod = RequestMethod.POST,
    override val urlPath: String = "/p/account/update"
) : UserApi()
