/*
 * Serializable request naming a conversation by id and type, plus from and to values.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMGetMessagesReq(
    val conv_id: Long,
    val conv_type: Int,
    val from: Long,
    val to: Long
): ILIMReq()
