package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 修改备注名
 */
class UpdateUserAliasApi(
    override val params: Map<String, Any>?,
    override val method: RequestMethod = RequestMethod.POST,
    override val urlPath: String = "/p/relation/user/updatealias"
) : UserApi()
