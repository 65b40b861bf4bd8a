package com.obvivia.kmpozonelayer.domain.redbadge.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 获取红点数量
 */
class RedBadgeCountApi(
    override val params: Map<String, Any>? = null,
    override val method: RequestMethod = RequestMethod.GET,
    override val urlPath: String = "/p/redbadge"
) : RedBadgeApi()
