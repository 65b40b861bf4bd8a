/*
 * Serializable ILIMReq carrying a conversation id, its type and a message id.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMMessageReadReq constructor(
    val conv_id: Long,
    val conv_type: Int,
    val msg_id: Long,
) : ILIMReq()
