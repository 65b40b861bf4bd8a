/*
 * Serializable login request carrying app id, user id, token and role id, plus an optional extra
 * that defaults to null.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMLoginReq(
    val appId: String,
    val appUid: String,
    val token: String,
    val role_id: Long,
    val extra: String? = null,
) : ILIMReq()
