package com.obvivia.kmpozonelayer.domain.oss

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel

import kotlinx.serialization.Serializable

/**
 * 获取上传OSS的临时凭证的数据返回类
 */
@Serializable
data class GetOSSTokenResponse(
    val object_id: String,
    val access_id: String = "",
    val host: String = "",
    val policy: String = "",
    val signature: String = "",
    val expire: String = "",
    val directory: String = "",
    val preview_url: String = "",
    val callback: String = ""
) : ResponseModel
