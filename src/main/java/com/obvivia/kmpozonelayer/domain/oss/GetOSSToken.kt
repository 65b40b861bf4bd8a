/*
 * Describes the POST request to the upload-token endpoint, with any request parameters passed
 * through params.
 */
package com.obvivia.kmpozonelayer.domain.oss

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * 获取上传OSS的临时凭证
 */
data class GetOSSToken(
    override val params: Map<String, Any>? = null,
) : OSSApi() {
    override val urlPath = "/p/x/uploadtoken/create"

    override val method = RequestMethod.POST

}
