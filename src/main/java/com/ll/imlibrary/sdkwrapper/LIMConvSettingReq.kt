/*
 * Serializable conversation-setting request with target id, type, action and value; all required.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMConvSettingReq(
    val target_id: Long,
    val type: Int,
    val action: String,
    val value: Int
): ILIMReq()
