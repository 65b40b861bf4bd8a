package com.obvivia.kmpozonelayer.domain.redbadge.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 清除红点
 */
class ClearRedBadgeApi(
    override val params: Map<String, Any>? = null,
    override val method: RequestMethod = RequestMethod.POST,
    override val urlPath: String = "/p/redbadge/clear"
) : RedBadgeApi()
