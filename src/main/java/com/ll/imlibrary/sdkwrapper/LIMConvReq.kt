/*
 * Serializable ILIMReq subtype identifying one conversation by its id and type, both required.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMConvReq (
    val conv_id: Long,
    val conv_type: Int
): ILIMReq()
