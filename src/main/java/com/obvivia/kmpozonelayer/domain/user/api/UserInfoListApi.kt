/*
 * Batch user lookup request, sent as GET to the batch-query path by default.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class UserInfoListApi(
    override val params: Map<String, Any>?,
    override val method: RequestMethod = RequestMethod.GET,
    override val urlPath: String="/p/relation/user/batchquery"
):UserApi()
